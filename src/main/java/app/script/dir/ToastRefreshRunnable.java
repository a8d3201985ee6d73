/*
 * Runnable posted by the directory load callback that shows its message as a toast, then schedules
 * a refresh of ScriptDirFragment2 through the callback's fragment.
 */
package app.script.dir;

import app.media.MediaUtil;

/**
 * Runnable that shows toast message and refreshes the view.
 */
public final class ToastRefreshRunnable implements Runnable {

    public final ScriptDirLoadCallback owner;
    public final String message;

    public ToastRefreshRunnable(
            ScriptDirLoadCallback owner,
            String message
    ) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(message);
        ScriptDirFragment2.scheduleRefresh(owner.fragment);
    }
}

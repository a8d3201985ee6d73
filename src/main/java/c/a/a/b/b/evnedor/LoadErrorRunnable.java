/*
 * Runnable posted by EvneDorCallback for a rejected response: it shows the server message as a
 * toast, then refreshes the list so rows already loaded stay shown.
 */
package c.a.a.b.b.evnedor;

import app.media.MediaUtil;

/**
 * Runnable that show toast message and then refresh the content.
 */
public final class LoadErrorRunnable implements Runnable {
    public final EvneDorCallback owner;
    public final String message;

    public LoadErrorRunnable(
            final EvneDorCallback owner,
            final String message
    ) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(message);
        owner.owner.refreshList();
    }
}

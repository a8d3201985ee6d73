/*
 * Runnable that asks the held audio chooser activity to refresh its folder list each time it runs,
 * so the refresh can be scheduled rather than called directly.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

public final class ChooseAudioRefreshRunnable implements Runnable {
    public final ChooseAudioActivity activity;

    public ChooseAudioRefreshRunnable(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = ChooseAudioActivity.DEFAULT;
        this.activity.refreshFolderList();
    }
}

/*
 * Runnable that opens the audio chooser's upload dialog when run, so that step can be scheduled
 * rather than called in place.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

public final class ChooseAudioTask implements Runnable {
    public final ChooseAudioActivity activity;

    public ChooseAudioTask(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = ChooseAudioActivity.DEFAULT;
        this.activity.showUploadDialog();
    }
}

package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

/**
 * Opens the upload dialog on the owner's activity each time it runs.
 */
public final class ChooseAudioTask implements Runnable {
    public final ChooseAudioActivity.AudioTask owner;

    public ChooseAudioTask(ChooseAudioActivity.AudioTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner.activity must be set before this runs.
        ChooseAudioActivity activity2 = this.owner.activity;
        int i = ChooseAudioActivity.DEFAULT;
        activity2.showUploadDialog();
    }
}

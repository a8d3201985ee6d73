/*
 * Shows a fixed toast saying recognition is not initialised; the cancel listener posts it when no
 * dialog has been started.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.SpeechTranscriberActivity;

import app.media.MediaUtil;

public class NotInitTask implements Runnable {

    public final SpeechTranscriberActivity activity;

    public NotInitTask(SpeechTranscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaUtil.showToast("not init yet");
    }
}

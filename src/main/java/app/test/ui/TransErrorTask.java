/*
 * Writes a file transcription error, with its code and message, into the test activity's file text
 * view; it is meant to run on the UI thread.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.TestFileTransActivity;

public final class TransErrorTask implements Runnable {
    public final TestFileTransActivity.RecognitionCallback callback;

    public final int code;

    public final String message;

    public TransErrorTask(TestFileTransActivity.RecognitionCallback recognitionCallback, int code, String message) {
        this.callback = recognitionCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        // For code 7 and message x, the view reads "onTransError code: 7 message: x".
        this.callback.activity.tvFile.setText("onTransError code: " + this.code + " message: " + this.message);
    }
}

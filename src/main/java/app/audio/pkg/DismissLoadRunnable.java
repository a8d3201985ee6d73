/*
 * Posted by UploadCallback when the reply code is 0, it calls
 * RecordBraleViaActivity.onNoiseCheckResult with true for the callback's activity.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

public final class DismissLoadRunnable implements Runnable {
    public final UploadCallback callback;

    public DismissLoadRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecordBraleViaActivity outer = callback.activity;

        RecordBraleViaActivity.onNoiseCheckResult(outer, true);
    }
}

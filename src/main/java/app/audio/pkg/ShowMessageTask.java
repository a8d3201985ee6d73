/*
 * Shows a toast with the given message, then makes the same onNoiseCheckResult(false) call as
 * ResetRecordTask on the UploadCallback's activity.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.media.MediaUtil;

public final class ShowMessageTask implements Runnable {
    public final UploadCallback holder;
    public final String message;
    
    @Override
    public final void run() {
        UploadCallback h = holder;
        MediaUtil.showToast(message);
        RecordBraleViaActivity.onNoiseCheckResult(h.activity, false);
    }

    public ShowMessageTask(UploadCallback holder, String message) {
        this.holder = holder;
        this.message = message;
    }
}

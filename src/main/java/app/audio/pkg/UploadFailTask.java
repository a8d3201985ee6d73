/*
 * Handles a failed upload on the recording screen. It shows the upload-failed toast, then makes
 * the same onNoiseCheckResult(false) call as ResetRecordTask on the activity held by the
 * UploadFileCallback.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.media.MediaUtil;

public final class UploadFailTask implements Runnable {
    public final RecordBraleViaActivity.UploadFileCallback uploadCallback;
    
    @Override
    public final void run() {
        RecordBraleViaActivity.UploadFileCallback ud = uploadCallback;
        MediaUtil.showToast(ud.activity.getString(R.string.tv_upload_fail2));
        RecordBraleViaActivity.onNoiseCheckResult(ud.activity, false);
    }

    public UploadFailTask(RecordBraleViaActivity.UploadFileCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
}

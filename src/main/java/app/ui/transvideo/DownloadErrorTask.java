/*
 * Runnable, built from a MediaParseListener, that reports a failed download on the screen reached
 * through owner.owner. It acts only while that screen's progress dialog exists and is showing.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.util.Log;

import app.media.MediaUtil;

public final class DownloadErrorTask implements Runnable {
    public final ChooseOnlineVideoActivity.MediaParseListener owner;

    public DownloadErrorTask(ChooseOnlineVideoActivity.MediaParseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChooseOnlineVideoActivity.MediaParseListener owner = this.owner;
        // When the dialog is null or already dismissed, the error is only logged, so a late
        // failure neither calls dismissProgress again nor shows a toast.
        boolean shouldExecute = false;
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            shouldExecute = true;
        }
        if (!shouldExecute) {
            Log.d(owner.owner.TAG, "onTransError return");
        } else {
            owner.owner.dismissProgress();
            MediaUtil.showToastRes(owner.owner.activity, R.string.tv_download_audio_fail);
        }
    }
}

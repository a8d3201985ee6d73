/*
 * Handles a transcription error. If the loading dialog is not showing, the error is only logged
 * and dropped; otherwise the dialog is closed and the audio download failure toast is shown.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.util.Log;

import app.media.MediaUtil;

public final class TransErrorTask implements Runnable {
    public final VideoPreviewActivity.AsrEventHandler activity;

    @Override
    public final void run() {
        // A showing loading dialog is the condition for acting at all, so a late error after
        // loading has ended changes nothing on screen.
        boolean isCurrentDisplayLoading = (activity.outer.loadingDialog != null && activity.outer.loadingDialog.isShowing());
        if (!isCurrentDisplayLoading) {
            //加载框未显示
            Log.d(activity.outer.TAG, "onTransError return");
            return;
        }
        // 关闭加载框
        activity.outer.dismissLoading();
        MediaUtil.showToast(activity.outer.getString(R.string.tv_download_audio_fail));
    }

    public TransErrorTask(VideoPreviewActivity.AsrEventHandler activity) {
        this.activity = activity;
    }
}

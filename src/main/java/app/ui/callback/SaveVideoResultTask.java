/*
 * Reports the outcome of saving a video. A non-null path shows a success toast containing that
 * path, and null shows the failure toast. In both cases a showing loading dialog is dismissed.
 * VideoUriResolveTask posts this task with the path it resolved.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.app.Dialog;

import app.media.MediaUtil;

public final class SaveVideoResultTask implements Runnable {
    public final VideoPlayerActivity activity;
    public final String path;

    public SaveVideoResultTask(VideoPlayerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public final void run() {
        VideoPlayerActivity activity = this.activity;
        if (this.path != null) {
            MediaUtil.showToast(activity.getString(R.string.tv_save_success, this.path));
        } else {
            MediaUtil.showToastRes(activity.activity, R.string.tv_save_fail);
        }

        Dialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

    }
}

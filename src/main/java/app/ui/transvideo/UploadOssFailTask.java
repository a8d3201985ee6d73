/*
 * Runnable for a failed upload on the online-video screen that closes the progress dialog and then
 * toasts tv_upload_oss_fail_by_network.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class UploadOssFailTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public UploadOssFailTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
        MediaUtil.showToast(activity.getString(R.string.tv_upload_oss_fail_by_network));
    }
}

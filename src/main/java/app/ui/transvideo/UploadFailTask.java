/*
 * Closes the preview activity's loading dialog and shows the toast for an upload that failed
 * because of the network.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import app.media.MediaUtil;

public final class UploadFailTask implements Runnable {
    public final VideoPreviewActivity activity;

    @Override
    public final void run() {
        activity.dismissLoading();
        MediaUtil.showToast(activity.getString(R.string.tv_upload_oss_fail_by_network));
    }

    public UploadFailTask(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}

/*
 * Tells the user in VideoPlayerActivity that an OSS transfer failed. It dismisses other dialogs,
 * pauses playback when a player exists, and shows a single-button dialog that cannot be cancelled.
 * The title and message depend on whether the activity is downloading or uploading.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import app.ui.dialog.ConfirmDialog;

public final class OssFailDialogTask implements Runnable {
    public final VideoPlayerActivity activity;

    public OssFailDialogTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        VideoPlayerActivity activity = this.activity;
        SiScript.instance.dismissDialogs();
        VideoPlayerUtil playerUtil = activity.playerUtil;
        if (playerUtil != null) {
            playerUtil.pause2();
        }

        if (activity.ossFailDialog == null) {
            // The dialog is built once with no callback and kept on the activity. Its texts are
            // reset on every run, so a reused dialog always gets the wording for the current
            // direction.
            activity.ossFailDialog = new ConfirmDialog(activity.activity, null, true);
        }

        ConfirmDialog dialog = activity.ossFailDialog;
        dialog.title = activity.getString(activity.isDownload() ? R.string.tv_download_oss_fail_title : R.string.tv_upload_oss_fail_title);
        dialog.setMessage(activity.getString(activity.isDownload() ? R.string.tv_download_oss_fail_by_network : R.string.tv_upload_oss_fail_by_network));
        dialog.confirmText = activity.getString(R.string.tv_i_see);
        dialog.singleButton = true;
        dialog.setCancelable(false);
        if (!activity.ossFailDialog.isShowing()) {
            activity.ossFailDialog.show();
        }
    }
}

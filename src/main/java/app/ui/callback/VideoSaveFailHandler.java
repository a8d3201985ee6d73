/*
 * Reports a failed video save with a toast, then dismisses the loading dialog only if it exists
 * and is showing, so a null dialog is skipped.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import app.media.MediaUtil;

public final class VideoSaveFailHandler implements Runnable
{
    public final VideoPlayerActivity activity;
    public VideoSaveFailHandler(VideoPlayerActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        MediaUtil.showToastRes(activity.activity, R.string.tv_save_fail);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}

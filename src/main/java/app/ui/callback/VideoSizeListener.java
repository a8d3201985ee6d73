/*
 * Warns about playback over a mobile network on VideoPlayerActivity. When the player reports a
 * video size and MediaUtil.shouldShowSimNetTip allows it, playback is paused, the play button is
 * shown and a one-button ConfirmDialog with the tip is opened.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.view.View;

import com.google.android.exoplayer2.video.VideoSize;

import app.ui.dialog.ConfirmDialog;
import app.media.MediaUtil;

public class VideoSizeListener extends VideoPlayerUtil.PlayerCallback {
    public final VideoPlayerActivity activity;

    public VideoSizeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // simTipDialog is assigned before it is shown, so later size changes skip this block for
        // as long as the field stays set.
        if (MediaUtil.shouldShowSimNetTip(activity.activity) && activity.simTipDialog == null) {
            activity.playerUtil.pause2();
            // The play button is shown so the user can resume playback by hand after the pause.
            activity.playButton.setVisibility(View.VISIBLE);
            // No callback is passed in; the dialog only informs, and it is made non-cancelable
            // below.
            activity.simTipDialog = new ConfirmDialog(activity.activity, null, true);
            ConfirmDialog dialog = activity.simTipDialog;
            dialog.title = activity.getString(R.string.tv_recording_back_title);
            dialog.setMessage(activity.getString(R.string.tv_use_sim_network_tip));
            dialog.confirmText = activity.getString(R.string.tv_i_see);
            dialog.singleButton = true;
            dialog.setCancelable(false);
            if (!activity.simTipDialog.isShowing()) {
                activity.simTipDialog.show();
            }
        }
    }
}

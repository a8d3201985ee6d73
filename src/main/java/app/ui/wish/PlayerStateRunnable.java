/*
 * Applies an ExoPlayer playback-state change to the wish video screen, using the owner listener's
 * activity as the target. READY records the duration, sets the seek bar max and total-time label
 * in seconds, and may pause playback behind a one-button dialog. ENDED rewinds, pauses, shows the
 * full time and resets the player. IDLE is only logged and BUFFERING does nothing.
 */
package app.ui.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import android.util.Log;

import app.login.util.TimeUtils;
import app.ui.dialog.ConfirmDialog;
import app.media.MediaUtil;

import com.google.android.exoplayer2.Player;

/**
 * 播放器状态变化时的回调
 */
public final class PlayerStateRunnable implements Runnable {

    public final WishVideoPlayerListener owner;
    public final int state;

    public PlayerStateRunnable(WishVideoPlayerListener owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {

        WishVideoPlayerListener owner = this.owner;
        int state = this.state;
        if (state == Player.STATE_IDLE) {
            Log.e("123", "playbackState: STATE_IDLE");
        } else if (state == Player.STATE_BUFFERING) {
        } else if (state == Player.STATE_READY) {
            // Mode 0 sets a colored background once the video is ready; other modes keep their
            // background.
            if (owner.activity.mode == 0)
                owner.activity.backgroundView.setBackgroundResource(R.color.color_D61C2C);
            // durationMs is stored on the activity so the ENDED branch can reuse it for the final
            // time label; for example, 125,400 ms gives a seek bar max of 125 and a total time of
            // 125 seconds.
            owner.activity.durationMs = owner.activity.player.getDuration();
            owner.activity.seekBar.setMax((int) (owner.activity.durationMs / 1000));
            owner.activity.totalTimeText.setText(TimeUtils.formatTime((int) (owner.activity.durationMs / 1000)));
            // When the SIM network tip applies, playback is paused and the dialog is created once,
            // reconfigured on each READY, and shown only if not already visible, so repeated READY
            // states do not stack dialogs.
            if (MediaUtil.shouldShowSimNetTip(owner.activity.activity)) {
                if (owner.activity.player != null) owner.activity.player.pause();
                if (owner.activity.networkDialog == null)
                    owner.activity.networkDialog = new ConfirmDialog(owner.activity.activity, null, true);
                owner.activity.networkDialog.title = owner.activity.getString(R.string.tv_recording_back_title);
                owner.activity.networkDialog.setMessage(owner.activity.getString(R.string.tv_use_sim_network_tip));
                owner.activity.networkDialog.confirmText = owner.activity.getString(R.string.tv_i_see);
                owner.activity.networkDialog.singleButton = true;
                // The dialog cannot be cancelled, so the user must press its single confirm
                // button.
                owner.activity.networkDialog.setCancelable(false);
                if (!owner.activity.networkDialog.isShowing()) owner.activity.networkDialog.show();
            }
        } else if (state == Player.STATE_ENDED) {
            if (owner.activity.player != null) {
                // Seeking to 0 before pausing leaves the player at the start for the next play.
                owner.activity.player.seekTo(0);
                owner.activity.player.pause();
            }
            owner.activity.currentTimeText.setText(TimeUtils.formatTime((int) (owner.activity.durationMs / 1000)));
            // As in the progress updater, the seek bar is left alone while the user is dragging
            // it.
            if (!owner.activity.seeking)
                owner.activity.seekBar.setProgress(owner.activity.seekBar.getMax());
            WishVideoPlayerActivity.resetPlayer(owner.activity);
        }
    }
}

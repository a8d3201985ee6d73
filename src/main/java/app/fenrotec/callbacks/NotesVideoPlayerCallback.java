/*
 * Player callback for NotesVideoPlayerActivity. When the video size becomes known and the SIM
 * network tip applies, it pauses playback and shows a notice dialog; when playback ends, it closes
 * the activity.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.view.KeyEvent;

import app.ui.dialog.ConfirmDialog;

import com.google.android.exoplayer2.video.VideoSize;

/*
 * video player callback
 */
public class NotesVideoPlayerCallback extends VideoPlayerUtil.PlayerCallback {
    public final NotesVideoPlayerActivity activity;

    public NotesVideoPlayerCallback(final NotesVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        // The simDialog null check limits the notice to once per activity, because the field stays
        // set once the dialog is built.
        if (app.media.MediaUtil.shouldShowSimNetTip(activity.activity) &&
                null == activity.simDialog) {
            if (null != activity.videoPlayer) {
                activity.videoPlayer.pause2();
            }
            activity.simDialog = new ConfirmDialog(activity.activity, null, true);
            activity.simDialog.title = activity.getString(R.string.tv_recording_back_title);
            activity.simDialog.setMessage(activity.getString(R.string.tv_use_sim_network_tip));
            activity.simDialog.confirmText = activity.getString(R.string.tv_i_see);
            activity.simDialog.cancelable = true;
            // Returning true for the back key consumes it, so back does not close the dialog;
            // other keys are passed on.
            activity.simDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            if (!activity.simDialog.isShowing()) {
                activity.simDialog.show();
            }
        }
    }

    @Override
    public void onEnded() {
        activity.finish();
    }
}

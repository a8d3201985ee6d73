/*
 * Decides what happens once the player reports a video size: either a one-time mobile network
 * notice or the new user guide. The first time MediaUtil.shouldShowSimNetTip allows it, playback
 * pauses and a single-button dialog is stored in activity.playerHelper. Confirming that dialog
 * dismisses it and starts the guide. Because playerHelper stays non-null afterwards, later size
 * changes skip the dialog and call newUserGuide directly.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import com.google.android.exoplayer2.video.VideoSize

class FenroTecVideoSizeListener(
    private val activity: FenroTecVideoActivity
) : VideoPlayerUtil.PlayerCallback() {

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The null check on playerHelper keeps repeated size events from building the notice a
        // second time.
        if (MediaUtil.shouldShowSimNetTip(activity.activity) && activity.playerHelper == null) {
            // Pause video playback to show the alert
            activity.videoPlayerUtil?.pause2()

            // Initialize the specialized ConfirmDialog
            activity.playerHelper =
                ConfirmDialog(
                    activity.activity,
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onConfirm(tag: String, payload: Array<Any?>) {
                            activity.playerHelper?.dismiss()
                            activity.newUserGuide()
                        }

                        // Cancel does nothing; the dialog is set up below as single-button and
                        // non-cancelable.
                        override fun onCancel(tag: String, payload: Array<Any?>) {}
                    },
                    true
                )

            // Configure the dialog texts and buttons
            activity.playerHelper?.apply {
                title = activity.getString(R.string.tv_recording_back_title)
                setMessage(activity.getString(R.string.tv_use_sim_network_tip))
                confirmText = activity.getString(R.string.tv_i_see)
                singleButton = true
                setCancelable(false)
            }

            // Show the dialog if not currently visible
            activity.playerHelper?.let {
                if (!it.isShowing()) {
                    it.show()
                }
            }
        } else {
            // Otherwise go straight to the new user guide
            activity.newUserGuide()
        }
    }
}

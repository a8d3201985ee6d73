/*
 * Handles the confirm dialog shown before making a video. Both buttons dismiss the dialog if it is
 * showing. Confirm then checks the audio length in audio mode and starts preparation.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog

class MakeVideoDialogCallback(val activity: UseDigitalMakeVideoActivity) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(tag: String?, vararg params: Any?) {
        if (activity.makeDialog != null && activity.makeDialog!!.isShowing) {
            activity.makeDialog!!.dismiss()
        }
        if (activity.isAudioMode()) {
            // A missing bean, script or duration counts as 0, so it passes the check below.
            val duration = activity.recordScriptBean?.script?.soundDuration ?: 0.0
            // 60 * 60 = 3600; a duration above this blocks making with a toast. Exactly 3600 still
            // passes.
            if (duration > 60 * 60) {
                MediaUtil.showToast(
                    activity.getString(
                        R.string.tv_make_digital_video_audio_duration_invalid_tip
                    )
                )
                return
            }
        }

        // make() runs only from prepareMake's completion callback; nothing happens when
        // torreVioUtil is null.
        activity.torreVioUtil?.prepareMake(
            activity.recordScriptBean,
            activity.greenScene
        ) {
            activity.make()
        }
    }

    override fun onCancel(tag: String?, vararg params: Any?) {
        if (activity.makeDialog != null && activity.makeDialog!!.isShowing) {
            activity.makeDialog!!.dismiss()
        }
    }
}

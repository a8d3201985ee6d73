/*
 * Listener for the re-record confirm dialog: confirming dismisses the activity's mReRecordTip, and
 * cancelling does nothing.
 */
package app.video.note

import ai.cyvato.si_script.common.video2.RecordVideoActivity
import app.ui.dialog.ConfirmDialog

class RecordVideoDialogListener(private val activity: RecordVideoActivity) :
    ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(content: String, vararg os: Any?) {
        activity.mReRecordTip?.dismiss()
    }

    override fun onCancel(content: String, vararg os: Any?) {
    }
}

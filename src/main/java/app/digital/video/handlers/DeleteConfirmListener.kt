/*
 * Handles the delete confirmation dialog. Both buttons close it, and confirming with an
 * AutoSaveVideo as the first extra argument runs DeleteVideoRunnable on the UI thread.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.ui.dialog.ConfirmDialog

internal class DeleteConfirmListener(private val fragment: DigitalAndCaptureVideoFragment) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(content: String?, vararg objects: Any?) {
        val confirmDialog = fragment.confirmDialog
        if (confirmDialog != null) confirmDialog.dismiss()
        // Any other payload, or none, ends after the dismissal without deleting anything.
        if (objects == null || objects.isEmpty() || (objects[0] !is AutoSaveVideo)) {
            return
        }
        val video = objects[0] as AutoSaveVideo
        val deleteRunnable = DeleteVideoRunnable(fragment, video)
        // If the fragment is no longer added, the confirmation is dropped and nothing is deleted.
        if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread(deleteRunnable)
        }
    }

    override fun onCancel(content: String?, vararg objects: Any?) {
        val confirmDialog = fragment.confirmDialog
        if (confirmDialog != null) confirmDialog.dismiss()
    }
}

/*
 * Listens to the parent fragment's confirm dialog for a DigitalBean. Both buttons dismiss
 * confirmDialog, and only confirm hands the bean to changeListener.onItemRemoved, which is skipped
 * when no listener is set.
 */
package app.digital.change

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.fragment.digital.ChangeDigitalFragment
import app.ui.dialog.ConfirmDialog

class DigitalUseCallback(
    val fragment: ChangeDigitalFragment,
    val bean: DigitalBean
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(tag: String?, vararg extras: Any?) {
        val dlg = fragment.confirmDialog
        dlg?.dismiss()
        fragment.changeListener?.onItemRemoved(bean)
    }

    override fun onCancel(tag: String?, vararg extras: Any?) {
        val dlg = fragment.confirmDialog
        dlg?.dismiss()
    }
}

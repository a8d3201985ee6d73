/*
 * Dismisses the activity's systemUpgradeDialog when the error dialog's confirm fires, ignoring key
 * and args. Nothing happens if the dialog is null.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import app.dialog.ErrorDialogHelper

class DismissDialogListener(private val activity: PreviewCheckVideoActivity) : ErrorDialogHelper.DialogCallback {
    override fun onConfirm(key: String?, args: Array<Any>?) {
        activity.systemUpgradeDialog?.dismiss()
    }
}

/*
 * On confirm, dismisses the activity's message dialog if one is set; data and args are ignored.
 */
package app.message.listener

import ai.cyvato.si_script.ui.activity.message.MessageListActivity
import app.dialog.ErrorDialogHelper

class DialogDismissListener(private val activity: MessageListActivity) : ErrorDialogHelper.DialogCallback {
    override fun onConfirm(data: String?, args: Array<Any?>?) {
        activity.mMessageDialog?.dismiss()
    }
}

package app.callback

import app.dialog.ErrorDialogHelper

class DialogDismissCallback(private val page: RestTimeManager) :
    ErrorDialogHelper.DialogCallback {
    /**
     * Content and objects are ignored; any dismiss only closes restTimeDialog.
     */
    override fun onConfirm(content: String?, objects: Array<Any>?) {
        page.restTimeDialog?.dismiss()
    }
}

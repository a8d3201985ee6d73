/*
 * Dialog confirm handler that dismisses the page's rest-time dialog, if one is present.
 */
package app.callback

import app.dialog.ErrorDialogHelper

class DialogDismissCallback(private val page: RestTimeManager) :
    ErrorDialogHelper.DialogCallback {
    override fun onConfirm(tag: String?, vararg args: Any?) {
        page.restTimeDialog?.dismiss()
    }
}

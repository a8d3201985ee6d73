/*
 * Confirm handler for an error dialog that only dismisses MainPageUtil's pending dialog, if set,
 * and ignores the text and arguments.
 */
package app.callback

import ai.cyvato.si_script.manager.MainPageUtil
import app.dialog.ErrorDialogHelper

class PageDismissCallback(val pageUtil: MainPageUtil) : ErrorDialogHelper.DialogCallback {
    override fun onConfirm(`object`: String, vararg args: Any) {
        if (pageUtil.pendingDialog != null) {
            pageUtil.pendingDialog!!.dismiss()
        }
    }
}

/*
 * Confirm handler for an error dialog that dismisses MainPageUtil's activity dialog and then asks
 * the guide callback's activity to load its dialog again.
 */
package app.callback

import ai.cyvato.si_script.manager.MainPageUtil
import app.dialog.ErrorDialogHelper
import app.main.listener.MainGuideCallback

class PageRefreshCallback(val pageUtil: MainPageUtil) : ErrorDialogHelper.DialogCallback {
    override fun onConfirm(`object`: String, vararg args: Any) {
        if (pageUtil.activityDialog != null) {
            pageUtil.activityDialog!!.dismiss()
        }
        // A callback that is set must be a MainGuideCallback, or the cast throws
        // ClassCastException.
        if (pageUtil.callback != null) {
            (pageUtil.callback as MainGuideCallback).activity.loadDialog()
        }
    }
}

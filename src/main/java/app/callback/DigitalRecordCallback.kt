/*
 * Handles confirm and cancel for the page's notice dialog. Confirm closes the notice and,
 * depending on the record's robotType, opens either the PririRo detail screen or a mini program.
 * It then shows the purchase dialog if that dialog exists and is not already visible. Cancel only
 * closes the notice.
 */
package app.callback

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity
import android.content.Intent
import app.ui.dialog.ConfirmDialog

class DigitalRecordCallback(
    private val page: RestTimeManager,
    private val record: RecordScriptBean?
) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(tag: String?, vararg args: Any?) {
        page.noticeDialog?.dismiss()
        val type = record?.digital?.robotType
        if (3 == type) {
            val intent = Intent(page.context, PririRoDetailActivity::class.java)
            val bean = ActivityBean()
            // A missing record or digital bean yields id -1; the bean is sent to the detail screen
            // with the renew flag set.
            bean.mPririRoId = record?.digital?.id ?: -1
            bean.isPririRoReNew = true
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)
            page.context.startActivity(intent)
        } else {
            WXEntryActivity.launchMiniProgram(page.context, "pages/codeAudit/codeAudit.html")
        }
        if (page.purchaseDialog != null && !page.purchaseDialog!!.isShowing) {
            page.purchaseDialog!!.show()
        }
    }

    override fun onCancel(tag: String?, vararg args: Any?) {
        page.noticeDialog?.dismiss()
    }
}

/*
 * Reacts to the two buttons of the overdue dialog held by DigitalOverdueHelper. Both buttons read
 * the digital person from args[0] and record the overdue day through saveOverdueDate. Confirm then
 * opens a renewal path, either PririRoDetailActivity or a mini program, chosen by robotType.
 * Cancel opens the video-making screen for that digital person.
 */
package app.callback

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity
import android.content.Intent
import app.dialog.OverdueDialog

/**
 * Both buttons dismiss the overdue dialog. They then act only when args[0] is a DigitalBean;
 * otherwise nothing else happens.
 */
class PririRoCallback(val owner: DigitalOverdueHelper, val digitalBean: DigitalBean) : OverdueDialog.OverdueDialogListener {
    override fun onConfirm(content: String, args: Array<Any?>?, dismissDialog: Boolean) {
        if (owner.overdueDialog != null) owner.overdueDialog!!.dismiss()
        if (args != null && args.isNotEmpty() && args[0] is DigitalBean) {
            val checkDigital = args[0] as DigitalBean

            // dismissDialog is passed as isForeverFree, so the day is stored only when
            // dismissDialog is true.
            DigitalOverdueHelper.saveOverdueDate(owner, dismissDialog, checkDigital)
            // robotType 3 opens the detail screen in renew mode. The id it passes comes from the
            // constructor's digitalBean, not from args[0], which chose this branch.
            if (3 == checkDigital.robotType) {
                val intent = Intent(owner.context, PririRoDetailActivity::class.java)
                val bean = ActivityBean()
                bean.mPririRoId = digitalBean.id
                bean.isPririRoReNew = true
                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)
                owner.context.startActivity(intent)
            } else {
                // Any other robotType goes through WXEntryActivity.launchMiniProgram with a fixed
                // page path.
                WXEntryActivity.launchMiniProgram(owner.context, "pages/codeAudit/codeAudit.html") //拉起小程序页面
            }
        }
    }

    override fun onCancel(content: String, args: Array<Any?>?, dismissDialog: Boolean) {
        if (owner.overdueDialog != null) owner.overdueDialog!!.dismiss()
        if (args != null && args.isNotEmpty() && args[0] is DigitalBean) {
            val checkDigital = args[0] as DigitalBean
            DigitalOverdueHelper.saveOverdueDate(owner, dismissDialog, checkDigital)

            // The record bean carries the digital person with a null second value and type NULL,
            // and travels under the INTENT_KEY_DIGITAL_RECORD_BEAN extra.
            val recordBean = RecordScriptBean(checkDigital, null, RecordScriptTypeEnum.NULL)
            val intent = Intent(owner.context, UseDigitalMakeVideoActivity::class.java)
            intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", recordBean)
            owner.context.startActivity(intent)
        }
    }
}

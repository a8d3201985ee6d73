/*
 * Handles the recharge prompt: both buttons dismiss the manager's robotList dialog, and only
 * confirm then starts RechargeActivity from the manager's mContext.
 */
package app.callback

import ai.cyvato.si_script.manager.PririRoManager
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import android.content.Intent
import app.ui.dialog.ConfirmDialog

class PririRoRechargeListener(private val manager: PririRoManager): ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(s: String?, vararg pair: Any?) {
        // 跳转充值
        manager.robotList?.dismiss()
        val intent = Intent(manager.mContext, RechargeActivity::class.java)
        manager.mContext.startActivity(intent)
    }

    override fun onCancel(s: String?, vararg pair: Any?) {
        manager.robotList?.dismiss()
    }

}

/*
 * Handles the recharge prompt of BuyPriteRixTimeManager. Both buttons dismiss pendingTask if it is
 * set. Confirm also reopens the buy dialog for the current dialogType and starts RechargeActivity.
 */
package app.callback

import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import android.content.Intent
import app.ui.dialog.ConfirmDialog

class RechargeDialogCallback(val manager: BuyPriteRixTimeManager) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(content: String, vararg args: Any) {
        if (manager.pendingTask != null) {
            manager.pendingTask!!.dismiss()
        }
        manager.showBuyDialog(manager.dialogType)
        // context must be non-null here, or the !! throws before the activity starts.
        manager.context!!.startActivity(Intent(manager.context, RechargeActivity::class.java))
    }

    override fun onCancel(content: String, vararg args: Any?) {
        if (manager.pendingTask != null) {
            manager.pendingTask!!.dismiss()
        }
    }
}

/*
 * Handles the dialog shown after a purchase. Both buttons first dismiss the manager's
 * secondaryPanel. On confirm, if DigitalListActivity is already open, it finishes the listener's
 * activity instead of starting the list again. Otherwise it starts DigitalListActivity from the
 * manager's mContext.
 */
package app.callback

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.manager.PririRoManager
import ai.cyvato.si_script.ui.activity.pririro.DigitalListActivity
import android.content.Intent
import app.ui.dialog.ConfirmDialog
import pririro.detail.callbacks.PurchaseSuccessHandler

class PririRoListListener(private val manager: PririRoManager): ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(s: String?, vararg pair: Any?) {
        manager.secondaryPanel?.dismiss()
        // 判断合成列表是否打开
        if (SiScript.isActivityOpen(DigitalListActivity::class.java.getSimpleName())) {
            // The listener is cast to PurchaseSuccessHandler to reach its activity; with a null
            // listener nothing is finished and no activity is started.
            if (manager.listener != null) (manager.listener as PurchaseSuccessHandler).activity.finish()
        } else {
            // 去合成列表
            val intent = Intent(manager.mContext, DigitalListActivity::class.java)
            manager.mContext.startActivity(intent)
        }
    }

    override fun onCancel(s: String?, vararg pair: Any?) {
        manager.secondaryPanel?.dismiss()
    }

}

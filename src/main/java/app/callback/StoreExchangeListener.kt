/*
 * On a successful exchange, casts the manager's listener to PurchaseSuccessHandler and calls
 * onPurchaseSuccess; a null listener is skipped.
 */
package app.callback

import ai.cyvato.si_script.manager.PririRoManager
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import pririro.detail.callbacks.PurchaseSuccessHandler

class StoreExchangeListener(val manager: PririRoManager) : ExchangeDialog.Callback() {

    override fun onSuccess() {
        manager.listener?.let { it ->
            val lst = it as PurchaseSuccessHandler
            lst.onPurchaseSuccess()
        }
    }

}

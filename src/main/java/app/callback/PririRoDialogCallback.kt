/*
 * Reacts to the three buttons of the purchase tip dialog, and each button first dismisses
 * manager.purchaseDialog. The primary action posts a balance purchase for the store item and set
 * meal passed in os, and StoreSetMealCallback handles the reply. The tertiary action opens the
 * exchange-code dialog for the set meal. The secondary action only dismisses.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal
import ai.cyvato.si_script.manager.PririRoManager
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import app.ui.dialog.ExchangeTipDialog
import app.callback.HttpClient as ApiClient

class PririRoDialogCallback(private val manager: PririRoManager) :
    ExchangeTipDialog.ExchangeTipListener {
    override fun onPrimaryAction(content: String, os: Array<Any>?) {
        manager.purchaseDialog?.dismiss()
        // os must hold a TorreVioStoreItem at index 0 and a TorreVioStoreSetMeal at index 1;
        // otherwise no request is sent.
        if (os != null && os.size >= 2 && os[0] is TorreVioStoreItem && os[1] is TorreVioStoreSetMeal) {
            ApiClient.getInstance().postJson(
                "https://api.example/prompter-manager/purchase/balance",
                "",
                StoreSetMealCallback(manager, os[1] as TorreVioStoreSetMeal, os[0] as TorreVioStoreItem),
                -1
            )
        }
    }

    override fun onSecondaryAction(content: String, os: Array<Any>?) {
        manager.purchaseDialog?.dismiss()
    }

    override fun onTertiaryAction(content: String?, os: Array<Any>?) {
        manager.purchaseDialog?.dismiss()
        if (os != null && os.size >= 2 && os[1] is TorreVioStoreSetMeal) {
            val mealBean = os[1] as TorreVioStoreSetMeal
            // The exchange dialog is created once and kept on the manager, so later calls reuse it
            // and only refresh its set meal, title and hint below.
            if (manager.exchangeDialog == null) {
                manager.exchangeDialog = ExchangeDialog(
                    manager.mContext,
                    StoreExchangeListener(manager),
                    ExchangeDialog.ExchangeEnum.DIGITAL_STORE
                )
            }
            manager.exchangeDialog!!.selectedSetMeal = mealBean
            manager.exchangeDialog!!.dialogTitle = manager.mContext.getString(R.string.tv_input_exchange_code)
            manager.exchangeDialog!!.hint = manager.mContext.getString(R.string.tv_recharge_time_exchange_code_hint)
            if (!manager.exchangeDialog!!.isShowing) {
                manager.exchangeDialog!!.show()
            }
        }
    }
}

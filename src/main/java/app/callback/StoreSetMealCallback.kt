/*
 * Handles the balance reply before a set meal is bought. A missing or nonzero code toasts the
 * server's message. Otherwise the data string is compared with the meal price through
 * TimeUtils.isAmountEnough. Enough balance shows the manager's progress dialog and posts the pay
 * order, with PririRoCallback2 handling the reply. Too little shows the recharge prompt kept in
 * manager.robotList. All UI work is posted through manager.mHandler.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal
import ai.cyvato.si_script.manager.PririRoManager
import app.json.util.JsonUtil
import app.login.util.TimeUtils
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

/**
 * 查询钻石余额：够就下单购买套餐，不够就提示去充值
 */
class StoreSetMealCallback(
    private val manager: PririRoManager,
    private val meal: TorreVioStoreSetMeal,
    private val item: TorreVioStoreItem
) : HttpClient.JsonCallback() {

    override fun onSuccess(json: JSONObject?) {
        try {
            val code = JsonUtil.toInteger(json?.get("code"))
            val msg = json?.getString("msg")
            // A null code counts as a failure, the same as any nonzero one, and msg is toasted as
            // it is, even when null.
            if (code == null || code != 0) {
                manager.mHandler.post { MediaUtil.showToast(msg) }
                return
            }
            // A null balance ends here with no dialog.
            // data is the balance itself, as the other purchase/balance readers take it
            val balance = json?.getString("data") ?: return
            // Only an explicit true places the order; false or null both lead to the recharge
            // prompt.
            if (TimeUtils.isAmountEnough(balance, meal.price.toString()) == true) {
                // 余额充足，直接下单
                val params = JSONObject()
                params["robotId"] = item.id
                params["setMealId"] = meal.id
                // Only the first product entry's fee id is sent; an empty list sends null.
                params["feeProductId"] = meal.productPropsVos.firstOrNull()?.feeProductId
                params["payAmount"] = meal.price
                // Shown before the request goes out and not dismissed anywhere in this class.
                manager.mHandler.post { if (!manager.progressDialog.isShowing) manager.progressDialog.show() }
                ApiClient.getInstance().postJson(
                    "https://api.example/prompter-manager/robotMarket/payOrder",
                    params.toJSONString(), PririRoCallback2(manager), -1
                )
            } else {
                manager.mHandler.post { showRecharge() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 余额不足，提示充值
    private fun showRecharge() {
        // The dialog is built once with its listener and then reused; its texts are set again on
        // every call.
        if (manager.robotList == null) {
            manager.robotList = ConfirmDialog(manager.mContext, PririRoRechargeListener(manager), false)
        }
        manager.robotList?.apply {
            title = manager.mContext.getString(R.string.tv_recharge_balance_not_enough)
            setMessage(manager.mContext.getString(R.string.tv_recharge_balance_not_enough_tip))
            cancelText = manager.mContext.getString(R.string.tv_buy_digital_cancel)
            confirmText = manager.mContext.getString(R.string.tv_recharge_go_to_recharge)
        }
        if (manager.robotList?.isShowing == false) manager.robotList?.show()
    }

    override fun onAuthError(json: JSONObject?) {
    }

    override fun onUpdateRequired(json: JSONObject?) {
    }
}

/*
 * Handles the balance reply that comes before a purchase. It compares the returned balance with
 * the price, then either places an order or asks the user to recharge. All dialog and toast work
 * is posted through the handler from BuyPriteRixTimeManager.getHandler. When the balance is
 * enough, it builds a createOrder request whose reply goes to TimeManagerCallback with the same
 * manager. Otherwise it shows a ConfirmDialog wired to RechargeDialogCallback. Transport failures,
 * auth errors, update requests, non-zero codes, null data and exceptions all dismiss the manager's
 * loading dialog.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import app.login.util.TimeUtils
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

/**
 * price is compared against the balance in its toString form; for example, 9.9 is passed as "9.9".
 */
class BuyTimeCallback(private val manager: BuyPriteRixTimeManager,
                      private val price: Double
): ApiClient.JsonCallback() {
    override fun onFailure(message: String?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }

    override fun onAuthError(json: JSONObject?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }

    override fun onSuccess(json: JSONObject?) {
        try {
            // A null reply leaves both code and msg null, so it falls into the non-zero branch
            // below and the null msg is handed to the toast.
            val code = json?.let { com.alibaba.fastjson.util.TypeUtils.castToInt(it["code"]) }
            val msg = json?.getString("msg")
            // Only code 0 counts as success; for example, code 1 with msg "x" posts a toast of
            // "x", dismisses the dialog and stops.
            if (code == null || code != 0) {
                BuyPriteRixTimeManager.getHandler(manager).post {
                    MediaUtil.showToast(msg)
                    manager.loadingDialog.dismiss()
                }
                return
            }
            // A null "data" dismisses the loading dialog and returns.
            val rightInfo = json?.getString("data") ?: run {
                BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
                return
            }
            // 检查余额
            val isEnough = TimeUtils.isEnough(rightInfo, price.toString())
            if (isEnough) {
                // 余额充足，直接购买
                BuyPriteRixTimeManager.getHandler(manager).post {
                    // This path never dismisses the loading dialog, so the dialog is shown only if
                    // it is not already up and it stays visible while the order request runs.
                    if (!manager.loadingDialog.isShowing) manager.loadingDialog.show()
                    // 创建订单
                    val params = JSONObject()
                    params["corpId"] = MediaUtil.getUserInfo().corpId
                    params["payType"] = 100
                    params["commodityType"] = manager.dialogType
                    params["mobile"] = MediaUtil.getUserInfo().phone
                    params["orderSource"] = "APP"
                    // If both storeBean and cardInfo are set, the cardInfo block runs second and
                    // overwrites the same keys. Each block reads only the first set meal and that
                    // meal's first productPropsVos entry, and any missing link in the chain stores
                    // null.
                    manager.storeBean?.apply {
                        params["commodityName"] = themeName
                        params["setMealName"] = setMealList?.firstOrNull()?.name
                        params["feeProductId"] = setMealList?.firstOrNull()?.productPropsVos?.firstOrNull()?.feeProductId
                        params["payAmount"] = setMealList?.firstOrNull()?.price
                        params["commodityCode"] = setMealList?.firstOrNull()?.id
                    }
                    manager.cardInfo?.apply {
                        params["commodityName"] = themeName
                        params["setMealName"] = setMealList?.firstOrNull()?.name
                        params["feeProductId"] = setMealList?.firstOrNull()?.productPropsVos?.firstOrNull()?.feeProductId
                        params["payAmount"] = setMealList?.firstOrNull()?.price
                        params["commodityCode"] = setMealList?.firstOrNull()?.id
                    }

                    ApiClient.getInstance().postJson(
                        "https://api.example/fee-api/createOrder",
                        params.toJSONString(), TimeManagerCallback(manager), -1
                    )
                }
            } else {
                BuyPriteRixTimeManager.getHandler(manager).post {
                    // 余额不足，提示充值
                    if (manager.pendingTask == null)
                        manager.pendingTask =
                            ConfirmDialog(manager.context, RechargeDialogCallback(manager), false)
                    manager.pendingTask?.apply {
                        title = manager.context.getString(R.string.tv_recharge_balance_not_enough)
                        message =
                            manager.context.getString(R.string.tv_recharge_balance_not_enough_tip)
                        cancelText =
                            manager.context.getString(R.string.tv_buy_digital_cancel)
                        confirmText =
                            manager.context.getString(R.string.tv_recharge_go_to_recharge)
                    }
                    // Checking for false prevents a second show while it is visible; a null
                    // pendingTask skips the show.
                    if (manager.pendingTask?.isShowing == false) manager.pendingTask?.show()
                    manager.loadingDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from reading the reply, only logs and dismisses the
            // loading dialog, with no toast.
            e.printStackTrace()
            BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }
}

/*
 * Handles a server reply for a BuyPriteRixTimeManager. A reply with code 0 or 200 and a data
 * string passes that string as an order id to BuyPriteRixTimeManager.requestPay. Every other
 * outcome posts onto the manager's handler to dismiss its loadingDialog, adding a toast of msg
 * when the code is unsuccessful.
 */
package app.callback

import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import app.callback.HttpClient as ApiClient

class TimeManagerCallback(private val manager: BuyPriteRixTimeManager) : ApiClient.JsonCallback() {

    override fun onFailure(msg: String?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }

    override fun onAuthError(rst: JSONObject?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = TypeUtils.castToInt(rst["code"])
            val message = rst.getString("msg")
            if ((code != null && code == 0 || code != null && 200 == code)
                && rst.getString("data") != null
            ) {
                val orderId = rst.getString("data")
                // Called directly on the callback thread, and the loading dialog is left open for
                // requestPay's flow.
                BuyPriteRixTimeManager.requestPay(manager, orderId)
            } else {
                BuyPriteRixTimeManager.getHandler(manager).post {
                    MediaUtil.showToast(message)
                    manager.loadingDialog.dismiss()
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions close the dialog without a toast.
            BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
        }
    }

    override fun onUpdateRequired(rst: JSONObject?) {
        BuyPriteRixTimeManager.getHandler(manager).post { manager.loadingDialog.dismiss() }
    }
}

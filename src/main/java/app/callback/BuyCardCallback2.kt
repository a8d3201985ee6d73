/*
 * Handles the server reply to a card purchase made through BuyPriteRixTimeManager, and posts every
 * UI step to the manager's handler. Errors that arrive before a reply only dismiss the loading
 * dialog. A parsed reply posts a BuyCardResultTask for success or failure. The finally block then
 * posts kind 2, which dismisses the dialog after that result.
 */
package app.callback

import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class BuyCardCallback2(val manager: BuyPriteRixTimeManager) : ApiClient.JsonCallback() {
    override fun onFailure(msg: String) {
        BuyPriteRixTimeManager.getHandler(manager)!!.post {
            manager.loadingDialog.dismiss()
        }
    }

    override fun onAuthError(`object`: JSONObject) {
        BuyPriteRixTimeManager.getHandler(manager)!!.post { manager.loadingDialog.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
            val message = rst.getString("message")
            // Since && binds tighter than ||, only codes 0 and 200 count as success. A missing
            // code, or 500 for example, toasts the server's message.
            if (code == null || code != 0 && code != 200) {
                BuyPriteRixTimeManager.getHandler(manager)!!.post(BuyCardResultTask(1, message))
            } else {
                BuyPriteRixTimeManager.getHandler(manager)!!.post(BuyCardResultTask(0, this))
            }
        } catch (e: Exception) {
        } finally {
            BuyPriteRixTimeManager.getHandler(manager)!!.post(BuyCardResultTask(2, this))
        }
    }

    override fun onUpdateRequired(`object`: JSONObject) {
        BuyPriteRixTimeManager.getHandler(manager)!!.post { manager.loadingDialog.dismiss() }
    }
}

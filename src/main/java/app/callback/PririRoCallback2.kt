/*
 * Handles the purchase reply for PririRoManager on its mHandler. Code 0 calls onPurchaseSuccess on
 * the listener, cast to PurchaseSuccessHandler, and shows nothing else. Code 10100070 calls
 * requestDetail on the listener's activity and then toasts the message. Any other code only
 * toasts. The progress dialog is dismissed on every path.
 */
package app.callback

import ai.cyvato.si_script.manager.PririRoManager
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import pririro.detail.callbacks.PurchaseSuccessHandler
import app.callback.HttpClient as ApiClient

internal class PririRoCallback2(private val manager: PririRoManager) :
    ApiClient.JsonCallback() {
    override fun onFailure(msg: String) {
        manager.mHandler.post { manager.progressDialog.dismiss() }
    }

    override fun onAuthError(json: JSONObject?) {
        manager.mHandler.post { manager.progressDialog.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            val msg = rst.getString("msg")
            // code and msg are read before posting, so the UI block uses only the captured values;
            // a null code skips both checks and just toasts msg.
            manager.mHandler.post {
                if (code != null && code == 0) {
                    if (manager.listener != null) {
                        (manager.listener as PurchaseSuccessHandler).onPurchaseSuccess()
                        return@post
                    } else {
                        return@post
                    }
                }
                if (code != null && 10100070 == code) {
                    if (manager.listener != null) {
                        ((manager.listener as PurchaseSuccessHandler).activity).requestDetail()
                    }
                }
                MediaUtil.showToast(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This is posted after the result block on the same handler, so the dialog closes
            // after the listener call or the toast has run.
            manager.mHandler.post { manager.progressDialog.dismiss() }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        manager.mHandler.post { manager.progressDialog.dismiss() }
    }
}

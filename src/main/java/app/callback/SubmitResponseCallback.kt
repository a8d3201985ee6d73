/*
 * Reads the code of a submit reply and acts on it through host.handler. For code 0 or 200 it calls
 * onComplete on host.listener; for any other code it toasts the reply's "message" field.
 * Auth-error and update-required replies are ignored.
 */
package app.callback

import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class SubmitResponseCallback(
    val host: PriteRixManager,
    text: String
) : ApiClient.JsonCallback() {

    // kind 0：通知完成；kind 1：提示返回的错误信息
    class ResponseRunnable(private val kind: Int, private val payload: Any) : Runnable {
        override fun run() {
            when (kind) {
                0 -> (payload as SubmitResponseCallback).host.listener?.onComplete()
                1 -> MediaUtil.showToast((payload as JSONObject).getString("message"))
                else -> throw NullPointerException()
            }
        }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            // Code 200 completes and code 500 toasts the message; a null code also takes the toast
            // path.
            if ((code != null && code == 0) || (code != null && 200 == code)) {
                host.handler.post(ResponseRunnable(0, this))
                return
            }
            host.handler.post(ResponseRunnable(1, rst))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAuthError(json: JSONObject?) {}

    override fun onUpdateRequired(json: JSONObject?) {}
}

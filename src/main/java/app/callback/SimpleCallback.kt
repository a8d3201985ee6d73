/*
 * Generic reply handler for DigitalVideoManager. Code 0 or 200 posts a task that calls the owner's
 * listener onAction, and any other or missing code posts a toast of the server's "message".
 * Exceptions while reading the reply are only printed, so nothing is posted, and auth and update
 * errors are ignored.
 */
package app.callback

import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class SimpleCallback(
    private val owner: DigitalVideoManager,
    message: String
) : HttpClient.HttpCallback() {

    // type 0: success, payload is the callback; type 1: failed, payload is the server result
    private class ResultTask(
        private val type: Int,
        private val payload: Any
    ) : Runnable {
        override fun run() {
            when (type) {
                0 -> (payload as SimpleCallback).owner.listener?.onAction()
                1 -> MediaUtil.showToast((payload as JSONObject).getString("message"))
                else -> throw NullPointerException()
            }
        }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.asInt(rst.get("code"))
            if (code != null && code == 0) {
                owner.handler.post(ResultTask(0, this))
                // Returning here keeps code 0 from also failing the 200 check below and toasting
                // an error.
                return
            }
            if (code == null || 200 != code) {
                owner.handler.post(ResultTask(1, rst))
            } else {
                owner.handler.post(ResultTask(0, this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAuthError(result: JSONObject) {}

    override fun onUpdateRequired(result: JSONObject) {}
}

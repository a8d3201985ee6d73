/*
 * Handles the reply to one delete-video request. Code 0 or 200 posts a task that toasts a success
 * text and calls onDone, and any other or missing code toasts the server's message. Exceptions
 * while reading the reply are only printed, and auth and update errors do nothing.
 */
package app.callback

import ai.cyvato.si_script.R
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class DeleteVideoCallback(
    private val owner: PriteRixManager,
    private val onDone: () -> Unit
) : HttpClient.HttpCallback() {

    // type 0: deleted, payload is the callback; type 1: failed, payload is the server result
    private class ResultTask(
        private val type: Int,
        private val payload: Any
    ) : Runnable {
        override fun run() {
            when (type) {
                0 -> {
                    MediaUtil.showToast((payload as DeleteVideoCallback).owner.context.getString(R.string.tv_del_success))
                    // Runs once per successful reply. showDeleteConfirm makes one callback per
                    // video, so a batch of n videos can call onDone up to n times.
                    payload.onDone()
                }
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
                // Without this return, code 0 would also fail the 200 check below and post a
                // failure toast.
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

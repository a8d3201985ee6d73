/*
 * Handles the reply to a card-cancel request and posts each UI effect to the owner's handler, so
 * it runs on that handler's thread. onSuccess picks a CardCancelTask by the reply's code, then
 * always queues a second task that closes the loading dialog. onFailure toasts a fixed
 * cancel-failed text, closes the dialog and still calls the listener's onComplete. Auth and update
 * errors only close the dialog.
 */
package app.callback

import ai.cyvato.si_script.R
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class CardCancelCallback(private val owner: PriteRixManager) : HttpClient.HttpCallback() {

    // type 0: success, 1: server error message, 2: hide the loading dialog
    private class CardCancelTask(
        private val type: Int,
        private val payload: Any
    ) : Runnable {
        override fun run() {
            when (type) {
                0 -> (payload as CardCancelCallback).owner.listener?.onComplete()
                1 -> MediaUtil.showToast((payload as JSONObject).getString("message"))
                2 -> (payload as CardCancelCallback).owner.loadingDialog?.dismiss()
                else -> throw NullPointerException()
            }
        }
    }

    override fun onFailure(message: String) {
        owner.handler.post(object : Runnable {
            override fun run() {
                MediaUtil.showToast(owner.context.getString(R.string.tv_card_video_status_cancel_fail))
                owner.loadingDialog?.dismiss()
                owner.listener?.onComplete()
            }
        })
    }

    override fun onAuthError(result: JSONObject) {
        owner.handler.post(object : Runnable {
            override fun run() {
                owner.loadingDialog?.dismiss()
            }
        })
    }

    override fun onUpdateRequired(result: JSONObject) {
        owner.handler.post(object : Runnable {
            override fun run() {
                owner.loadingDialog?.dismiss()
            }
        })
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.asInt(rst.get("code"))
            if (code != null && code == 0) {
                owner.handler.post(CardCancelTask(0, this))
            } else if (code == null || 200 != code) {
                owner.handler.post(CardCancelTask(1, rst))
            } else {
                owner.handler.post(CardCancelTask(0, this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Posted in finally so the dialog closes even when reading the code throws. Because it
            // is queued after the result task, it runs after that task.
            owner.handler.post(CardCancelTask(2, this))
        }
    }
}

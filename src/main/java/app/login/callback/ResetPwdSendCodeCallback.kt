/*
 * Builds the ApiCallback for the reset-password send-code request. It reads code and message and
 * hands ResetPwdSendCodeTask to the activity's post. The task then either toasts the server
 * message or starts the countdown.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.ResetPwdActivity
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Handles the reset-password send-code response and starts the resend countdown.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun ResetPwdSendCodeCallback(activity: ResetPwdActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(pJsonObject: JSONObject?) {
        pJsonObject ?: return

        try {
            val codeInt = JsonUtil.toInteger(pJsonObject["code"])
            // The server text is read from the "message" key. A null or non-zero code makes the
            // task toast this text and stop.
            val msg = pJsonObject.getString("message")
            activity.post(ResetPwdSendCodeTask(codeInt, msg, activity))
        } catch (e: Exception) {
        }
    }

}}

    private class ResetPwdSendCodeTask(
        private val code: Int?,
        private val message: String?,
        private val owner: ResetPwdActivity
    ) :
        Runnable {
        override fun run() {
            if (code == null || code != 0) {
                MediaUtil.showToast(message)
                return
            }
            MediaUtil.showToast(owner.getString(R.string.si_login_code_toast))
            // Sixty is the starting value, and refreshTelSendCode updates the button before the
            // first tick. Any pending countdown message is removed before one is sent, so a
            // repeated request does not run two chains of ticks.
            owner.countdownSeconds = 60;
            owner.refreshTelSendCode()
            owner.mainHandler?.removeMessages(owner.countdownMessage)
            owner.mainHandler?.sendEmptyMessage(owner.countdownMessage)
        }
    }

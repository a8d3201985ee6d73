/*
 * Handles the reply to the email code request. A failed request shows a toast through
 * NetFailToaster. A reply posts an EmailCodeResultTask: on code 0 it starts a 60-second countdown
 * driven by the activity's handler, and otherwise it shows the server message. Only 0 counts as
 * success here, unlike the registration reply, which also accepts 200.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import app.media.MediaUtil
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSONObject

/**
 * Handles the email verification code response. Both the failure path and the success path dismiss
 * the progress dialog on RegisterPwdActivity.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun RegisterEmailCodeCallback(mActivity: RegisterPwdActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onFailure(msg: String?) {
        mActivity.runOnUiThread(NetFailToaster(this))

        mActivity.post(object : Runnable {
            override fun run() {
                mActivity.loadingDialog.dismiss()
            }
        })
    }

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            // Parsing errors are swallowed; only the dismiss posted below still runs.
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                mActivity.post(EmailCodeResultTask(code, message, mActivity))
            } catch (e: Exception) {

            }
        }

        // Posted after the result task whatever the outcome, so the dialog closes even when the
        // response was null or unreadable.
        mActivity.post(object : Runnable {
            override fun run() {
                mActivity.loadingDialog.dismiss()
            }
        })
    }

}}

    private class EmailCodeResultTask(private val code : Int?, private val message : String?, private val callback : RegisterPwdActivity): Runnable {

        override fun run() {
            callback.let {
                if (null != code && code == 0) {
                    MediaUtil.showToast(it.getString(R.string.si_login_code_toast))
                    // Resets the countdown to 60 before refreshing, so the button shows the full
                    // count at once.
                    it.countdownSeconds = 60
                    it.refreshEmailSendCode()

                    // Removing pending ticks first keeps a single countdown running if codes are
                    // requested twice in a row.
                    it.mainHandler?.removeMessages(it.emailCountdownMessage)
                    it.mainHandler?.sendEmptyMessage(it.emailCountdownMessage)
                } else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }

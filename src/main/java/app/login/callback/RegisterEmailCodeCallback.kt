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
class RegisterEmailCodeCallback(private val mActivity : RegisterPwdActivity): BaseActivity.ApiCallback() {

    override fun onFailure(msg: String?) {
        // NetFailToaster shows the failure. The dialog dismiss is posted separately.
        mActivity.runOnUiThread(NetFailToaster(this))

        RegisterPwdActivity.post(mActivity, object : Runnable {
            override fun run() {
                mActivity.progressDialog().dismiss()
            }
        })
    }

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                RegisterPwdActivity.post(mActivity, EmailCodeResultTask(code, message, this@RegisterEmailCodeCallback))
            } catch (e: Exception) {

            }
        }

        // This is posted outside the try, so the dialog is dismissed even when the response is
        // null or parsing throws.
        RegisterPwdActivity.post(mActivity, object : Runnable {
            override fun run() {
                mActivity.progressDialog().dismiss()
            }
        })
    }

    private class EmailCodeResultTask(private val code : Int?, private val message : String?, private val callback : RegisterEmailCodeCallback): Runnable {

        override fun run() {
            callback.let {
                // Only code 0 starts the countdown. Any other code, including null, shows the
                // message.
                if (null != code && code == 0) {
                    MediaUtil.showToast(it.mActivity.getString(R.string.si_login_code_toast))
                    // Sixty-second countdown. Queued messages are cleared before one is sent, so
                    // only one tick chain runs.
                    it.mActivity.countdownSeconds = 60
                    RegisterPwdActivity.refreshEmailSendCode(it.mActivity)

                    it.mActivity.mainHandler?.removeMessages(it.mActivity.emailCountdownMessage)
                    it.mActivity.mainHandler?.sendEmptyMessage(it.mActivity.emailCountdownMessage)
                } else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }
}

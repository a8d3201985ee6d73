package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Handles the phone code response for RegisterPwdActivity. Unlike the email version, it does not
 * dismiss a progress dialog.
 */
class RegisterTelCodeCallback(private val mActivity : RegisterPwdActivity): BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                RegisterPwdActivity.post(mActivity, TelCodeResultTask(code, message, this@RegisterTelCodeCallback))
            } catch (e: Exception) {

            }
        }
    }

    private class TelCodeResultTask(private val code : Int?, private val message : String?, private val callback : RegisterTelCodeCallback): Runnable {

        override fun run() {
            callback.let {
                // Only code 0 counts as sent. A null or different code shows the server message.
                if (null != code && code == 0) {
                    MediaUtil.showToast(it.mActivity.getString(R.string.si_login_code_toast))
                    it.mActivity.countdownSeconds = 60
                    RegisterPwdActivity.refreshTelSendCode(it.mActivity)

                    // Clearing queued tel countdown messages before sending one keeps a single
                    // tick chain.
                    it.mActivity.mainHandler?.removeMessages(it.mActivity.telCountdownMessage)
                    it.mActivity.mainHandler?.sendEmptyMessage(it.mActivity.telCountdownMessage)
                } else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }
}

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
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun RegisterTelCodeCallback(mActivity: RegisterPwdActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                mActivity.post(TelCodeResultTask(code, message, mActivity))
            } catch (e: Exception) {

            }
        }
    }

}}

    private class TelCodeResultTask(private val code : Int?, private val message : String?, private val callback : RegisterPwdActivity): Runnable {

        override fun run() {
            callback.let {
                // Only code 0 counts as sent. A null or different code shows the server message.
                if (null != code && code == 0) {
                    MediaUtil.showToast(it.getString(R.string.si_login_code_toast))
                    it.countdownSeconds = 60
                    it.refreshTelSendCode()

                    // Clearing queued tel countdown messages before sending one keeps a single
                    // tick chain.
                    it.mainHandler?.removeMessages(it.telCountdownMessage)
                    it.mainHandler?.sendEmptyMessage(it.telCountdownMessage)
                } else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }

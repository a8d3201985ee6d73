package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Handles the send-code response for LoginActivity. The result is applied on the UI thread through
 * SendCodeResultTask.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginSendCodeCallback(mActivity: LoginActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                // A missing or non-zero code counts as failure. The whole response goes to the
                // task so it can show its "msg".
                if (null == code || code != 0) {
                    mActivity.runOnUiThread(SendCodeResultTask(1, json))
                } else {
                    mActivity.runOnUiThread(SendCodeResultTask(0, mActivity))
                }
            } catch (e: Exception) {

            }
        }
    }

}}

    /**
     * For kind 0, data must be the activity; for kind 1, the response JSONObject. Any other kind
     * throws.
     */
    private class SendCodeResultTask(private val kind : Int, private val data : Any?): Runnable {

        override fun run() {

            when (kind) {
                0 -> {
                    data as LoginActivity

                    MediaUtil.showToastRes(data.activity, R.string.si_login_code_toast)
                    data.codeCountdown = 60
                    data.refreshButtons()

                    // Pending countdown messages are removed first, so a repeated send never
                    // leaves two tick chains running.
                    data.mainHandler?.removeMessages(data.countdownMessageWhat)
                    data.mainHandler?.sendEmptyMessage(data.countdownMessageWhat)
                }
                1 -> {
                    data as JSONObject

                    MediaUtil.showToast(data.getString("msg"))
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

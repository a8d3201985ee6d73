package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.ResetPwdActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Handles the reset password response and posts the result back to ResetPwdActivity.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun ResetPwdCallback(mActivity: ResetPwdActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val msg = json.getString("message")

                mActivity.post(ResetPwdResultTask(code, msg, mActivity))
            } catch (e: Exception) {

            }
        }
    }

}}

    private class ResetPwdResultTask(private val code : Int?, private val message : String?, private val callback : ResetPwdActivity): Runnable {

        override fun run() {
            callback.let {
                // Code 200 or 0 shows success and closes the screen. Any other or null code shows
                // the server message.
                if (null != code && 200 == code || null != code && code == 0) {
                    MediaUtil.showToast(it.getString(R.string.tv_register_by_email_reset_pwd_success))
                    it.finish()
                }  else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }

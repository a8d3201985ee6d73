/*
 * Handles the email registration reply. onSuccess takes the code and message from the response and
 * posts a RegisterEmailResultTask to the activity, and the task decides the outcome. Success is a
 * code of 0 or 200; on success the entered email goes back to the caller as INTENT_EMAIL, and
 * otherwise the server message is shown.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Handles the email registration response. The result is posted back to RegisterPwdActivity as a
 * task.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun RegisterEmailCallback(mActivity: RegisterPwdActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            // Any exception while reading the response is swallowed, so no task is posted and
            // nothing is shown.
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val msg = json.getString("message")

                // Code and message are passed unchecked, so a null code reaches the task and is
                // treated as failure.
                mActivity.post(RegisterEmailResultTask(code, msg, mActivity))
            } catch (e: Exception) {

            }
        }
    }

}}

    /**
     * Holds the parsed reply until it runs on the activity; the code decides between closing with
     * the email and showing the message.
     */
    private class RegisterEmailResultTask(private val code : Int?, private val message : String?, private val callback : RegisterPwdActivity): Runnable {

        override fun run() {
            callback.let {
                if (null != code && 200 == code || null != code && code == 0) {
                    MediaUtil.showToast(it.getString(R.string.tv_register_by_email_success))

                    val intent = Intent()
                    val etEmail = it.findViewById<EditText>(R.id.et_email)

                    // The email is read from the field when the task runs, not when the request
                    // was sent.
                    intent.putExtra("INTENT_EMAIL", etEmail.text.toString())


                    it.setResult(Activity.RESULT_OK, intent)
                    it.finish()
                }  else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }

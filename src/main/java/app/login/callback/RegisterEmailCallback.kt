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
class RegisterEmailCallback(private val mActivity : RegisterPwdActivity): BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val msg = json.getString("message")

                RegisterPwdActivity.post(mActivity, RegisterEmailResultTask(code, msg, this@RegisterEmailCallback))
            } catch (e: Exception) {

            }
        }
    }

    private class RegisterEmailResultTask(private val code : Int?, private val message : String?, private val callback : RegisterEmailCallback): Runnable {

        override fun run() {
            callback.let {
                // Both 200 and 0 mean success. A null code falls through to the error toast with
                // the response "message".
                if (null != code && 200 == code || null != code && code == 0) {
                    MediaUtil.showToast(it.mActivity.getString(R.string.tv_register_by_email_success))

                    val intent = Intent()
                    val etEmail = it.mActivity.findViewById<EditText>(R.id.et_email)

                    // The caller gets the entered email under "INTENT_EMAIL" together with
                    // RESULT_OK.
                    intent.putExtra("INTENT_EMAIL", etEmail.text.toString())


                    it.mActivity.setResult(Activity.RESULT_OK, intent)
                    it.mActivity.finish()
                }  else {
                    MediaUtil.showToast(message)
                }
            }
        }
    }
}

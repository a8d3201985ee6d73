/*
 * Builds the ApiCallback for the login request, given the account the user typed. A code-0
 * response is parsed into LoginBean and copied into a UserInfo, which MediaUtil saves.
 * LoginSuccessTask then runs on the UI thread to record consent, start push, show a toast and open
 * MainActivity. A non-zero code toasts the server's msg, and any exception toasts the generic
 * login-failure string.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.LoginBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.TextView
import app.callback.UserInfo
import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil
import app.prefs.PrefsManager
import app.push.PushHelper
import com.alibaba.fastjson.JSONObject

/**
 * Handles the login response: it saves the session and opens the main screen.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginResultCallback(
    activity: LoginActivity,
    loginAccount: String?
): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(pJsonObject: JSONObject?) {
        pJsonObject ?: return

        try {
            val code = JsonUtil.toInteger(pJsonObject["code"])
            val msg = pJsonObject.getString("msg")
            // A missing code counts as failure, the same as any non-zero value.
            if (code == null || code != 0) {
                activity.runOnUiThread(LoginErrorTask(msg))
            } else {
                val dto = JsonParser.parseObject(
                    pJsonObject.getString("data"),
                    LoginBean::class.java
                )
                val userInfo = UserInfo()
                val privacySwitch = dto.agentBounded
                userInfo.userToken = dto.token
                userInfo.userId = dto.userId
                userInfo.corpId = dto.corpId
                userInfo.phone = loginAccount
                userInfo.loginType = dto.defaultFlag
                userInfo.accountType = dto.corpType
                // The nickname field stores the country code shown on screen without its plus
                // sign, so "+86" becomes "86".
                userInfo.nickname =
                    activity.findViewById<TextView>(R.id.tv_country_code).text.toString()
                        .replace("+", "")
                MediaUtil.saveUserInfo(userInfo)
                // This value goes to the device preferences, which are separate from the
                // PrefsManager file that LoginSuccessTask writes.
                SiScript.getDeviceSharedPreferences().edit()
                    .putInt("agreement_version", 1).apply()
                // Any exception here skips the success task and is logged and shown, so partial
                // saves can remain.
                activity.userActive()
                activity.runOnUiThread(LoginSuccessTask(privacySwitch, activity))
            }
        } catch (e: Exception) {
            Log.e("LoginResultCallback", "Could not handle login response", e)
            activity.runOnUiThread(LoginErrorTask(activity.getString(R.string.si_base_login_fail)))
        }
    }

}}

    private class LoginErrorTask(private val message: String?) : Runnable {
        override fun run() {
            MediaUtil.showToast(message)
        }
    }

    /**
     * agentBounded comes from the response. Only true picks the bound toast, while false or null
     * give the plain success toast.
     */
    private class LoginSuccessTask(
        private val agentBounded: Boolean?,
        private val owner: LoginActivity
    ) :
        Runnable {
        /**
         * Runs on the UI thread. The privacy flag is saved and push is initialised before any
         * toast or navigation happens.
         */
        override fun run() {
            // user agreement
            PrefsManager.getInstance(owner.applicationContext).prefs.edit()
                .putBoolean("privacy_agreement", true).apply()
            // push
            PushHelper.init(owner.applicationContext)
            if (agentBounded != null && agentBounded!!) {
                MediaUtil.showToast(owner.getString(R.string.tv_share_binded))
            } else {
                MediaUtil.showToast(owner.getString(R.string.si_login_success))
            }
            // The result is set before finish so the launching screen receives RESULT_OK. The main
            // screen is then started and this one closes.
            owner.setResult(Activity.RESULT_OK)
            val intent = Intent(owner.activity, MainActivity::class.java)
            owner.startActivity(intent)
            owner.finish()
        }
    }

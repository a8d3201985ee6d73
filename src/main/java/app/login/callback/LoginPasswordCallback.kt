/*
 * Parses the password login reply on whichever thread delivers it, saves the session and records
 * the agreement version, then hands the UI work to LoginPasswordTask through runOnUiThread. The
 * task picks its action from an integer kind and an untyped payload, so each kind must be paired
 * with the payload type it expects. Success means a code of 0 or 200; any other code, or any
 * exception while parsing, ends in a toast.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.LoginByPwdRspBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.app.Activity
import android.content.Intent
import app.callback.UserInfo
import app.media.MediaUtil
import app.prefs.PrefsManager
import app.push.PushHelper
import com.alibaba.fastjson.JSONObject

/**
 * Handles the password login response. On success it stores the user info and opens MainActivity;
 * otherwise it shows the server message.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginPasswordCallback(mActivity: LoginActivity): BaseActivity.ApiCallback = with(mActivity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(json: JSONObject?) {
        json?.let {
            try {
                // castToInt turns the raw code into an Int; a missing code gives null, which falls
                // through to the failure branch.
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                if (null != code && code == 0 || null != code && 200 == code) {
                    // The object field is read as a JSON string and parsed again into
                    // LoginByPwdRspBean; if that yields null, the user fields stay null and
                    // nothing fails.
                    val info = com.alibaba.fastjson.JSON.parseObject(json.getString("object"), LoginByPwdRspBean::class.java)

                    val userInfo = UserInfo()
                    userInfo.userToken = info?.token
                    userInfo.userId = info?.userInfo?.userId
                    userInfo.corpId = info?.userInfo?.corpId
                    userInfo.phone = info?.userInfo?.mobile
                    userInfo.nickname = info?.userInfo?.areaCode

                    MediaUtil.saveUserInfo(userInfo)

                    val prefs = SiScript.getDeviceSharedPreferences()
                    val editor = prefs.edit()
                    // Records agreement version 1 in the device preferences before the UI task
                    // runs.
                    editor.putInt("agreement_version", 1)
                    editor.apply()

                    mActivity.userActive()

                    // Kind 0 passes the activity itself as the payload.
                    mActivity.runOnUiThread(LoginPasswordTask(0, mActivity))
                } else {
                    mActivity.runOnUiThread(LoginPasswordTask(1, message))
                }
            } catch (e: Exception) {
                // Any parsing error, including a malformed object payload, shows the generic login
                // failure string instead of the server message.
                mActivity.runOnUiThread(LoginPasswordTask(1, mActivity.getString(R.string.si_base_login_fail)))
            }
        }
    }

}}

    /**
     * For kind 0, data must be the activity; for kind 1, the message string, which may be null.
     * Any other kind throws.
     */
    private class LoginPasswordTask(private val kind : Int, private val data : Any?): Runnable {

        override fun run() {
            when (kind) {
                0 -> {
                    // Smart cast: a payload of any other type throws ClassCastException here.
                    data as LoginActivity

                    // The privacy flag is written only after a successful login, and it goes to
                    // PrefsManager's preferences, not to the device preferences written in
                    // onSuccess.
                    PrefsManager.getInstance(data.applicationContext).preferences.edit().putBoolean(
                        "privacy_agreement", true).apply()

                    PushHelper.init(data.applicationContext)

                    MediaUtil.showToast(data.getString(R.string.si_login_success))
                    // RESULT_OK is set before finish, so a caller that started login for a result
                    // sees success.
                    data.setResult(Activity.RESULT_OK)
                    data.startActivity(Intent(data.activity, MainActivity::class.java))
                    data.finish()
                }

                1 -> {
                    data as String?
                    MediaUtil.showToast(data)
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

    }

/*
 * Handles the reply to a role switch started by SwitchOrganizationDialog. On code 0 with data, it
 * saves the new token and user fields through MediaUtil.saveUserInfo. It then closes the loading
 * dialog and shows a success toast. Half a second later it closes the switch-account dialog,
 * finishes every activity except MainActivity, and starts MainActivity again. Other codes show the
 * server message, and failures, auth errors, update-required replies and parse errors only close
 * the loading dialog. All UI work is posted through the close button, so it runs on the main
 * thread.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.login.SwitchRoleBean
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import app.callback.HttpClient as ApiClient
import app.callback.UserInfo
import app.home.ui.SwitchAccountListener as SwitchSuccessHandler
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class SwitchRoleCallback(private val host: SwitchOrganizationDialog) : ApiClient.JsonCallback() {
    override fun onSuccess(jsonObject: JSONObject) {
        // the response carries the user token, so only the code is logged
        Log.d(host.tag, "onResult: code=" + jsonObject["code"])
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject["code"])
            val message = jsonObject.getString("message")
            // Both code 0 and a non-null data string are required. Unlike RechargeCallback, a code
            // of 200 counts as failure here.
            if (code == 0 && jsonObject.getString("data") != null) {
                val resultBean = com.alibaba.fastjson.JSON.parseObject(
                    jsonObject.getString("data"), SwitchRoleBean::class.java
                )

                // When the reply has no userInfo, only the token is set before saving.
                val userInfo = UserInfo()
                userInfo.userToken = resultBean.token
                val mUserInfo = resultBean.userInfo
                if (mUserInfo != null) {
                    userInfo.userId = mUserInfo.userId
                    userInfo.corpId = mUserInfo.corpId
                    userInfo.phone = mUserInfo.mobile
                    userInfo.loginType = mUserInfo.defaultFlag
                    userInfo.accountType = mUserInfo.corpType
                    mUserInfo.type
                }
                MediaUtil.saveUserInfo(userInfo)

                host.findViewById<ImageView>(R.id.iv_close).post {
                    host.dismissLoading()

                    MediaUtil.showToast(host.mContext.getString(R.string.tv_switch_success))
                }

                // This is posted after the toast task with a 500 ms delay, so it runs after that
                // task. The cast throws unless successCallback is a SwitchAccountListener.
                host.findViewById<ImageView>(R.id.iv_close).postDelayed({
                    val handler = host.successCallback as SwitchSuccessHandler
                    handler.host.switchAccountDialog?.let { d ->
                        if (d.isShowing) {
                            d.dismiss()
                        }
                    }
                    SiScript.finishActivitiesExcept(MainActivity::class.java.simpleName)
                    handler.host.startActivity(Intent(handler.host.activity, MainActivity::class.java))
                }, 500)

            } else {
                host.findViewById<ImageView>(R.id.iv_close).post {
                    host.dismissLoading()

                    MediaUtil.showToast(message)
                }
            }
        } catch (e: Exception) {
            // Parse errors are printed and only close the loading dialog; no toast is shown.
            e.printStackTrace()
            host.findViewById<ImageView>(R.id.iv_close).post {
                host.dismissLoading()
            }
        }
    }

    override fun onFailure(msg: String?) {
        host.findViewById<ImageView>(R.id.iv_close).post {
            host.dismissLoading()
        }
    }

    override fun onAuthError(jsonObject: JSONObject) {
        host.findViewById<ImageView>(R.id.iv_close).post {
            host.dismissLoading()
        }
    }

    override fun onUpdateRequired(jsonObject: JSONObject) {
        host.findViewById<ImageView>(R.id.iv_close).post {
            host.dismissLoading()
        }
    }
}

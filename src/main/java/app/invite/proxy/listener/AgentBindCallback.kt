/*
 * Builds the API callback that handles the reply to a bind request from NewShareActivity. It reads
 * code, message and success from the JSON and shows each result as a toast posted to the activity.
 * Only a confirmed bind also asks the activity to query the bind status again. A null reply is
 * ignored.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils

// 绑定代理
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
    fun AgentBindCallback(activity: NewShareActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
        override fun onSuccess(json: JSONObject?) {
            if (json == null) return
            try {
                val code = TypeUtils.castToInt(json["code"])
                val message = json.getString("message")
                val success = json.getBoolean("success") == true
                // A missing code (null from castToInt) is treated like any nonzero code. Only code
                // 0 goes on to check success, so code 0 with success false still just toasts the
                // server message.
                if (code == null || code != 0) {
                    activity.post { MediaUtil.showToast(message) }
                } else {
                    if (success) {
                        activity.post { MediaUtil.showToast(activity.getString(R.string.tv_share_bind_success)) }
                        activity.queryBindStatus(false)
                    } else {
                        activity.post { MediaUtil.showToast(message) }
                    }
                }
            } catch (_: Exception) {
                activity.post { MediaUtil.showToast(json.getString("message")) }
                activity.queryBindStatus(false)
            }
        }
    }}

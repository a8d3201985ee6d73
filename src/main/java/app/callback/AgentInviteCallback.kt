/*
 * Handles the reply to an agent-info request. On a success code it parses the "data" field into
 * AgentInfoBean and saves a non-empty invitation code on the shared DigitalFragmentUtil. Every
 * callback here except a null success reply ends by calling DigitalFragmentUtil.checkReady with
 * that same util, so checkReady runs once whether the request succeeded, failed auth or needed an
 * update.
 */
package app.callback

import ai.cyvato.si_script.bean.invite.AgentInfoBean
import ai.cyvato.si_script.manager.DigitalFragmentUtil
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class AgentInviteCallback(private val util: DigitalFragmentUtil): ApiClient.JsonCallback() {
    override fun onAuthError(json: JSONObject?) {
        DigitalFragmentUtil.checkReady(util)
    }

    /**
     * A null reply skips both the parsing and the checkReady call.
     */
    override fun onSuccess(json: JSONObject?) {
        if (json != null) {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                // Only code 0 counts as success; any other code leaves inviteCode untouched.
                if (code != null && code == 0) {
                    if (json.getString("data") != null) {
                        val detail = com.alibaba.fastjson.JSON.parseObject(
                            json.getString("data"),
                            AgentInfoBean::class.java
                        )
                        if (detail != null)
                        if (!TextUtils.isEmpty(detail.invitationCode)) {
                            // 保存自己的邀请码
                            util.inviteCode = detail.invitationCode ?: ""
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                // This runs in finally, so checkReady is still reached when parsing throws and the
                // empty catch absorbs the exception.
                DigitalFragmentUtil.checkReady(util)
            }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        DigitalFragmentUtil.checkReady(util)
    }
}

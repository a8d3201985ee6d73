/*
 * Handles the reply to a proxy-detail request. On code 0 with a non-null "data" field, it parses
 * ProxyDetailBean and saves a non-empty invitation code in util.inviteCode. Every callback here
 * except a null success reply ends with DigitalFragmentUtil.checkReady(util), so checkReady runs
 * once per reply whatever the outcome.
 */
package app.callback

import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.manager.DigitalFragmentUtil
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class ProxyInviteCallback(private val util: DigitalFragmentUtil): ApiClient.JsonCallback() {
    override fun onAuthError(json: JSONObject?) {
        DigitalFragmentUtil.checkReady(util)
    }

    override fun onSuccess(json: JSONObject?) {
        if (json != null) {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                if (code != null && code == 0) {
                    if (json.getString("data") != null) {
                        val detail = com.alibaba.fastjson.JSON.parseObject(
                            json.getString("data"),
                            ProxyDetailBean::class.java
                        )
                        // A null parse result would throw here; the empty catch absorbs that
                        // exception, and checkReady still runs in finally.
                        if (!TextUtils.isEmpty(detail.invitationCode)) {
                            // 保存自己的邀请码
                            util.inviteCode = detail.invitationCode
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Because this runs in finally, a parse error or a non-zero code still leads to
                // checkReady.
                DigitalFragmentUtil.checkReady(util)
            }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        DigitalFragmentUtil.checkReady(util)
    }


}

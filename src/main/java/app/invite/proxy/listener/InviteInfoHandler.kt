package app.invite.proxy.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity

import android.widget.TextView

import app.json.JsonParser
import app.json.util.JsonUtil

import com.alibaba.fastjson.JSONObject

/**
 * Reads the invite description from a base-config response and shows it. Any non-zero code,
 * missing data or parse error leaves the text unchanged, with no message.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun InviteInfoHandler(activity: NewShareActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {

    override fun onSuccess(jsonObject: JSONObject?) {
        if (jsonObject == null) return
        try {
            val code = JsonUtil.toInteger(jsonObject["code"])
            jsonObject.getString("msg")
            if (code == null || code != 0 || jsonObject.getString("data") == null) return

            val configBean = JsonParser.parseObject(jsonObject.getString("data"), BaseConfigBean::class.java) ?: return
            val value = configBean.inviteInfo?.configValue ?: return

            // The view update is posted to the activity so it runs on the UI thread.
            activity.post {
                activity.findViewById<TextView>(R.id.tv_agent_invite_detail).text = value
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}}

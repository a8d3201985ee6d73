/*
 * Builds an ApiCallback that reads the useRegisterCodeLogin item from the base config and then
 * tells LoginActivity, on the UI thread, which invite field to hide. A code-0 response has its
 * data string parsed into BaseConfigBean, and the result is posted as LoginConfigTask. Other codes
 * or a missing item change nothing.
 */
package app.login.callback

import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.bean.main.BaseConfigItemBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity.INVITE_TYPE
import app.json.JsonParser
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

/**
 * Reads the base config to choose which invite field to hide.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginConfigCallback(activity: LoginActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(pJsonObject: JSONObject?) {
        pJsonObject ?: return

        // Exceptions from reading or parsing are caught and dropped, so a bad response leaves the
        // current invite type as it was.
        try {
            val code = JsonUtil.toInteger(pJsonObject["code"])
            if (code != null && code == 0) {
                val baseConfig = JsonParser.parseObject(
                    pJsonObject.getString("data"),
                    BaseConfigBean::class.java
                )
                val baseItem = baseConfig?.useRegisterCodeLogin
                if (baseItem != null) {
                    activity.runOnUiThread(LoginConfigTask(baseItem, activity))
                }
            }
        } catch (e: Exception) {
        }
    }

}}

    /**
     * Only the exact string "true" selects INVITE_CODE_HIDE. Any other value, such as "TRUE",
     * "false" or null, selects AGENT_CODE_HIDE.
     */
    private class LoginConfigTask(private val configItem: BaseConfigItemBean, private val owner: LoginActivity) :
        Runnable {
        override fun run() {
            owner.applyInviteType(
                if (configItem.configValue == "true") INVITE_TYPE.INVITE_CODE_HIDE else INVITE_TYPE.AGENT_CODE_HIDE
            )
        }
    }

/*
 * Builds an ApiCallback that decides, on the UI thread, whether LoginActivity shows its invite or
 * agent code field. Agent mode picks the agent variants, and otherwise the invite variants are
 * used. Only a code-0 response whose data is "false" shows the field, while failures and non-zero
 * codes hide it.
 */
package app.login.callback

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity.INVITE_TYPE
import app.json.util.JsonUtil
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSONObject

/**
 * Decides whether the invite or agent code field is shown.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginInviteCodeCallback(activity: LoginActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onFailure(msg: String?) {
        // The network-failure toast is posted first. Then the same mode-based hide fallback used
        // for non-zero codes runs as a separate UI task.
        activity.runOnUiThread(NetFailToaster(this))
        activity.runOnUiThread {
            if (!activity.isAgentMode()) {
                activity.applyInviteType(INVITE_TYPE.INVITE_CODE_HIDE)
            } else {
                activity.applyInviteType(INVITE_TYPE.AGENT_CODE_HIDE)
            }
        }
    }

    override fun onSuccess(pJsonObject: JSONObject?) {
        pJsonObject ?: return

        // Any exception here is swallowed, which leaves the field state unchanged.
        try {
            val code = JsonUtil.toInteger(pJsonObject["code"])
            if (code == null || code != 0) {
                activity.runOnUiThread {
                    if (!activity.isAgentMode()) {
                        activity.applyInviteType(INVITE_TYPE.INVITE_CODE_HIDE)
                    } else {
                        activity.applyInviteType(INVITE_TYPE.AGENT_CODE_HIDE)
                    }
                }
            } else {
                val data = pJsonObject.getString("data")
                activity.runOnUiThread(LoginInviteCodeTask(data, activity))
            }
        } catch (e: Exception) {
        }
    }

}}

    /**
     * Example: data "true" in agent mode gives AGENT_CODE_HIDE. A null data string also hides the
     * field, since only the exact value "false" shows it.
     */
    private class LoginInviteCodeTask(private val data: String?, private val owner: LoginActivity) :
        Runnable {
        override fun run() {
            if (!owner.isAgentMode()) {
                owner.applyInviteType(
                    if ("false" == data) INVITE_TYPE.INVITE_CODE else INVITE_TYPE.INVITE_CODE_HIDE
                )
            } else {
                owner.applyInviteType(
                    if ("false" == data) INVITE_TYPE.AGENT_CODE else INVITE_TYPE.AGENT_CODE_HIDE
                )
            }
        }
    }

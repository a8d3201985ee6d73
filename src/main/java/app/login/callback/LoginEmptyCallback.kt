package app.login.callback

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import com.alibaba.fastjson.JSONObject

/**
 * Ignores every success response, for calls that need no handling.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun LoginEmptyCallback(activity: LoginActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(pJsonObject: JSONObject?) {
        // do nothing
    }
}}

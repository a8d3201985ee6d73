package app.login.callback

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import com.alibaba.fastjson.JSONObject

/**
 * Ignores every success response, for calls that need no handling.
 */
class LoginEmptyCallback(activity: LoginActivity) : BaseActivity.ApiCallback() {
    override fun onSuccess(pJsonObject: JSONObject?) {
        // do nothing
    }
}

package app.core.shared.ui.page.login

import ai.cyvato.si_script.ui.activity.common.BaseActivity.ApiCallback
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import android.util.Log
import com.alibaba.fastjson.JSONObject

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun UserActiveCallback(activity: LoginActivity): ApiCallback = with(activity) {
    object : ApiCallback() {
        /**
         * The user-active report needs no handling; the answer is only logged.
         */
        override fun onSuccess(json: JSONObject?) {
            Log.d(activity.TAG, "useractive $json")
        }
    }
}

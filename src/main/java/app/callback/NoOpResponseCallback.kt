/*
 * Lets a request run without reacting to success, auth-error or update-required results.
 */
package app.callback

import com.alibaba.fastjson.JSONObject

/**
 * 不做任何处理的网络请求回调
 */
class NoOpResponseCallback : HttpClient.HttpCallback() {

    override fun onSuccess(rst: JSONObject) {}

    override fun onAuthError(result: JSONObject?) {}

    override fun onUpdateRequired(result: JSONObject?) {}

}

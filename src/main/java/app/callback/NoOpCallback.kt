/*
 * Accepts success, auth-error and update-required replies and discards them; onFailure keeps
 * JsonCallback's own behavior.
 */
package app.callback

import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class NoOpCallback :ApiClient.JsonCallback(){
    override fun onSuccess(rst: JSONObject) {
    }

    override fun onAuthError(rst: JSONObject?) {
    }

    override fun onUpdateRequired(rst: JSONObject?) {
    }
}

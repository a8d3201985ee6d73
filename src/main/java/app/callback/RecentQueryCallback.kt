/*
 * Handles the reply to a recent-items query and reports to queryManager.listener through either
 * onLoaded with a list or onError. The loaded flag records whether a list was delivered. The
 * finally block calls onError whenever it was not, which covers null replies, unexpected codes and
 * parse exceptions. Transport failures, auth errors and update requests go straight to onError.
 */
package app.callback

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.util.Log
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class RecentQueryCallback(private val queryManager: DigitalQueryManager): ApiClient.JsonCallback() {
    override fun onFailure(message: String?) {
        queryManager.listener?.onError()
    }

    override fun onAuthError(json: JSONObject?) {
        queryManager.listener?.onError()
    }

    override fun onSuccess(json: JSONObject?) {
        Log.d("QueryDigitalManager",
            "queryRecently onResult: $json")
        var loaded = false
        try {
            if (json != null) {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(json["code"])
                val message = json.getString("message")

                // Code 200 with a non-null "object" field is parsed as a DigitalBean array and
                // copied into a new ArrayList before it is handed to the listener.
                if (code != null && code == 200 && json.getString("object") != null ) {
                    val beans = ArrayList<DigitalBean>()
                    beans.addAll(com.alibaba.fastjson.JSON.parseArray(json.getString("object"), DigitalBean::class.java))
                    queryManager.listener?.onLoaded(beans)
                    loaded = true
                } else {
                    // Code 502 is treated as an empty result rather than an error; for example, a
                    // 502 reply gives onLoaded with an empty list, and onError is not called.
                    if (code != null && code == 502) {
                        queryManager.listener?.onLoaded(ArrayList<DigitalBean>())
                        loaded = true
                    } else {
                        // The toast is posted through queryManager.view, so a null view skips it,
                        // but onError still fires from finally.
                        queryManager.view?.post { MediaUtil.showToast(message) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // loaded is set only after onLoaded returns, so if onLoaded throws, onError is called
            // as well.
            if (!loaded) {
                queryManager.listener?.onError()
            }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        queryManager.listener?.onError()
    }
}

/*
 * Builds the API callback that fetches a script for the make-video screen. Failure toasts,
 * dismisses loading and clears the script. Success posts an ApplyScriptRunnable with either the
 * parsed script or the server message, then posts the dialog dismissal from finally.
 */
package app.digital.handler

import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun UseDigitalHttpCallback(activity: UseDigitalMakeVideoActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onFailure(msg: String) {
        activity.runOnUiThread(NetFailToaster(this))
        activity.post {
            activity.run {
                loadingDialog().dismiss()
                setScript(null)
            }
        }
    }

    override fun onSuccess(response: JSONObject?) {
        // A null response posts nothing, so the loading dialog stays open.
        if (response != null) {
            var type = 0
            try {
                val code = JsonUtil.getInteger(response.get("code"))
                val msg = response.getString("msg")
                // A missing or non-zero code, or absent data, clears the script and toasts the
                // message.
                if (code == null || code.toInt() != 0 || response.getString("data") == null) {
                    activity.post(ApplyScriptRunnable(1, msg, activity))
                } else {
                    val script = JsonParser.parseObject(response.getString("data"), ScriptHelper.Script::class.java)
                    // 进行数字人视频
                    activity.post(ApplyScriptRunnable(0, script, activity))
                }
            } catch (e: Exception) {
                // type only marks a parse error; DismissDialogRunnable dismisses the same way for
                // 0 and 1.
                type = 1
                e.printStackTrace()
            } finally {
                activity.post(DismissDialogRunnable(type, activity))
            }
        }
    }
}}

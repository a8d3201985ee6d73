/*
 * Handles the finish response from the text editor. A missing or non-zero code toasts the server
 * message. Code 0 returns the integer data as the script id result and closes the activity.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import android.app.Activity
import android.content.Intent
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.util.JsonUtil

class EditTextFinishRunnable(val obj: JSONObject, val activity: EditTextActivity) : Runnable {
    override fun run() {
        val code = JsonUtil.getInteger(obj["code"])
        val msg = obj.getString("msg")
        if (code == null || code.toInt() != 0) {
            MediaUtil.showToast(msg)
        } else {
            val intent = Intent()
            // With code 0, data must be an integer; a null value throws here.
            intent.putExtra(EditTextActivity.mTagScriptId, JsonUtil.getInteger(obj["data"])!!)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}

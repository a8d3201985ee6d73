/*
 * Reads the reply code on the calling thread, then posts all UI work to the owner's handler, which
 * shows a toast and runs onDone only on success.
 */
package app.callback

import ai.cyvato.si_script.R
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Delete result of the template videos: codes 0 and 200 count as deleted, others show the server's
 * "message".
 */
class DigitalVideoDeleteCallback(private val owner: DigitalVideoManager, private val onDone: () -> Unit) :
    HttpClient.HttpCallback() {

    override fun onSuccess(rst: JSONObject) {
        // JsonUtil.asInt turns the raw code into an int before the post, so the posted block only
        // compares it.
        val code = JsonUtil.asInt(rst.get("code"))
        owner.handler.post {
            if (code == 0 || code == 200) {
                MediaUtil.showToast(owner.context.getString(R.string.tv_del_success))
                onDone()
            } else {
                MediaUtil.showToast(rst.getString("message"))
            }
        }
    }

    /**
     * Auth errors and update-required replies do nothing here: no toast is shown and onDone is not
     * called.
     */
    override fun onAuthError(result: JSONObject) {}

    override fun onUpdateRequired(result: JSONObject) {}
}

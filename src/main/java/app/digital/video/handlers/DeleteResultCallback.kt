/*
 * Checks a delete response and hands the outcome to DeleteResultRunnable on the UI thread. On
 * success it passes itself so the runnable can reach the fragment, and on failure it passes the
 * raw response.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.callback.HttpClient as ApiClient
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

internal class DeleteResultCallback(val fragment: DigitalAndCaptureVideoFragment) : ApiClient.JsonCallback() {
    /**
     * Update-required and auth-error replies are overridden with empty bodies, so they trigger no
     * toast or list reload here.
     */
    override fun onUpdateRequired(obj: JSONObject) {

    }

    override fun onAuthError(obj: JSONObject) {

    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            // A missing code counts as a failure
            if (code == 0 || (code == 200)) {
                DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, DeleteResultRunnable(0, this))
            } else {
                DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, DeleteResultRunnable(1, rst))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

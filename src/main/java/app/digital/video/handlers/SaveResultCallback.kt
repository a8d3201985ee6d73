/*
 * Checks a save response and hands SaveResultRunnable to the UI thread. When code is 0 or 200 it
 * passes itself so the runnable can reach the fragment; otherwise it passes the raw response.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

internal class SaveResultCallback(val fragment: DigitalAndCaptureVideoFragment) : ResponseHandler(fragment) {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            // A missing code counts as a failure
            if (code == 0 || (code == 200)) {
                DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, SaveResultRunnable(0, this))
            } else {
                DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, SaveResultRunnable(1, rst))
            }
        } catch (e: Exception) {
            // Parse errors are only logged, so no toast appears.
            e.printStackTrace()
        }
    }
}

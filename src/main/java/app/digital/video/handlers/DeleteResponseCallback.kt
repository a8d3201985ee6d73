/*
 * Handles the server reply to a delete request by showing a success or failure toast on the UI
 * thread, and on success it reloads the fragment's list.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.media.MediaUtil
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

internal class DeleteResponseCallback(val fragment: DigitalAndCaptureVideoFragment) : ResponseHandler(fragment) {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            val msg = rst.getString("msg")
            DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, object : Runnable {
                override fun run() {
                    // Only code 0 counts as success here, so {"code":200} or a missing code shows
                    // the failure toast.
                    if (code == null || code != 0) {
                        MediaUtil.showToast(fragment.getString(R.string.tv_digital_del_fail))
                    } else {
                        MediaUtil.showToast(fragment.getString(R.string.tv_del_success))
                        fragment.requestList(false)
                    }
                }
            })
        } catch (e: Exception) {
            // A parse error is only logged, so the user sees no toast.
            e.printStackTrace()
        }
    }
}

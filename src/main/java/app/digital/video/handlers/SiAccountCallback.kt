/*
 * Handles an account request whose progress is shown by the fragment's loadingHelper, and closes
 * that loader on each of the replies handled here. Update-required, auth-error and failure replies
 * first run the base ResponseHandler handling and then dismiss the loader on the UI thread. A
 * successful reply with a non-zero or missing code also shows its "msg" as a toast.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

internal class SiAccountCallback(val fragment: DigitalAndCaptureVideoFragment) : ResponseHandler(fragment) {
    override fun onUpdateRequired(obj: JSONObject) {
        super.onUpdateRequired(obj)
        DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, object : Runnable {
            override fun run() {
                fragment.loadingHelper.dismiss()
            }
        })
    }

    override fun onAuthError(obj: JSONObject) {
        super.onAuthError(obj)
        DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, object : Runnable {
            override fun run() {
                fragment.loadingHelper.dismiss()
            }
        })
    }

    override fun onFailure(s: String?) {
        super.onFailure(s)
        DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, object : Runnable {
            override fun run() {
                fragment.loadingHelper.dismiss()
            }
        })
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            val msg = rst.getString("msg")
            // Code 0 shows no toast, but the dismissal still follows.
            if (code == null || code != 0) {
                DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, ToastOrDismissRunnable(0, msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally so the loader closes even when parsing throws, and it is
            // requested after the toast.
            DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment, ToastOrDismissRunnable(1, this))
        }
    }
}

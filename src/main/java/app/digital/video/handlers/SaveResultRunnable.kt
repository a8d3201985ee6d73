/*
 * Shows the outcome of a save on the UI thread: success shows a toast and reloads the list, and
 * failure shows toasts of the response's "msg" and "message" fields.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * type 0: save succeeded, [data] is the [SaveResultCallback];
 * type 1: server error, [data] is the response.
 */
internal class SaveResultRunnable(private val type: Int, private val data: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val firstFragment = (data as SaveResultCallback).fragment
                MediaUtil.showToast(firstFragment.mContext.getString(R.string.si_save_success))
                data.fragment.requestList(false)
            }

            1 -> {
                val msg = (data as JSONObject).getString("msg")
                val message = data.getString("message")
                // Each field is shown only when present, so a reply with both gives two toasts and
                // a reply with neither gives none.
                if (msg != null) {
                    MediaUtil.showToast(msg)
                }
                if (message != null) {
                    MediaUtil.showToast(message)
                }
            }
        }
    }
}

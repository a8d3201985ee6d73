/*
 * Shows the outcome of a delete on the UI thread: success shows a toast and reloads the list, and
 * failure shows a toast of the response's "message" field.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * type 0: delete succeeded, [data] is the [DeleteResultCallback];
 * type 1: server error, [data] is the response.
 */
internal class DeleteResultRunnable(private val type: Int, private val data: Any) : Runnable {
    override fun run() {
        // The data cast must match the type or it throws ClassCastException, and any type other
        // than 0 or 1 does nothing.
        when (type) {
            0 -> {
                val fragment = (data as DeleteResultCallback).fragment
                MediaUtil.showToast(fragment.mContext.getString(R.string.tv_del_success))
                data.fragment.requestList(false)
            }

            1 -> {
                val message = (data as JSONObject).getString("message")
                MediaUtil.showToast(message)
            }
        }
    }
}

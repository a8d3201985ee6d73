package app.digital.video.handlers

import app.media.MediaUtil

/**
 * type 0: show [data] as a message; type 1: close the loading dialog of the [SiAccountCallback]'s fragment.
 */
internal class ToastOrDismissRunnable(private val type: Int, private val data: Any?) : Runnable {
    override fun run() {
        when (type) {
            // A null message goes to showToast as null; only non-String data fails the cast.
            0 -> MediaUtil.showToast(data as String?)
            1 -> (data as SiAccountCallback).fragment.loadingHelper.dismiss()
        }
    }
}

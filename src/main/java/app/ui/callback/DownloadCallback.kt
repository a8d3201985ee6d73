/*
 * Takes speech recognition results for the link extraction activity and joins them into one text
 * for confirm, or shows a download failure; either path closes the progress dialog only while
 * needNext() holds.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import app.asr.AsrListener
import app.media.MediaUtil

/**
 * Results are handled on the UI thread:
 *  - onResult(list): if !isFinishing && !isDestroyed && needNext() -> join the list -> confirm(text, null); progressDialog.dismiss()
 *  - onError: if needNext() { progressDialog.dismiss(); toast(tv_download_audio_fail) }
 */
class DownloadCallback(val activity: ExtractFromLinkDialogActivity) : AsrListener {
    override fun onResult(result: List<String>?) {
        activity.post(Runnable {
            // A finishing or destroyed activity is skipped, so neither confirm nor the dialog is
            // touched.
            if (!activity.isFinishing && !activity.isDestroyed && activity.needNext()) {
                if (result != null && result.isNotEmpty()) {
                    val sb = StringBuilder()
                    // Fragments are joined with no separator, e.g. ["Hello ", "world"] gives
                    // "Hello world".
                    for (l in result) sb.append(l)
                    activity.confirm(sb.toString(), null)
                    activity.progressDialog.dismiss()
                } else activity.progressDialog.dismiss()
            }
        })
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        activity.post(Runnable {
            // This path has no finishing or destroyed check, and errorCode and errorMsg are not
            // shown; the toast text is always the same resource.
            if (activity.needNext()) { activity.progressDialog.dismiss(); MediaUtil.showResToast(activity.activity, ai.cyvato.si_script.R.string.tv_download_audio_fail) }
        })
    }

    override fun onUploaded() {}
}

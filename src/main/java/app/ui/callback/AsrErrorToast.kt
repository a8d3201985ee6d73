package app.ui.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil

/** Shows the ASR init error: type 0 for a parameter error, type 1 for any other error. */
class AsrErrorToast(private val type: Int, private val payload: Any) : Runnable {
    override fun run() {
        // payload must be an ExtractLinkHandler; types other than 0 and 1 show nothing.
        when (type) { 0 -> MediaUtil.showResToast((payload as ExtractLinkHandler).activity.activity, R.string.tv_asr_init_param_error); 1 -> MediaUtil.showResToast((payload as ExtractLinkHandler).activity.activity, R.string.tv_asr_init_error) }
    }
}

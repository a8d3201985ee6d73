package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import ai.cyvato.si_script.utils.Video2ScriptUtil

/**
 * Conversion listener of ExtractFromLinkDialogActivity: reports the result to toAudioFinish and clears the downloading flag.
 */
class AudioExtractCallback(val activity: ExtractFromLinkDialogActivity) : Video2ScriptUtil.ConversionListener {
    override fun onFinish(ret: Int, msg: String?, extra: Array<Any?>?) {
        // Only ret 0 counts as success; msg is forwarded either way.
        activity.toAudioFinish(ret == 0, msg)
        // Cleared only after toAudioFinish returns.
        activity.downloading = false
    }
    /**
     * Progress is not shown.
     */
    override fun onProgress(progress: Long, total: Long, extra: Array<Any?>?) {}
}

/*
 * Runs when the shared config has loaded. It reads the PC URL value from that config and, through
 * runOnUiIfAdded on the fragment, copies it to the system clipboard as plain text and shows a hint
 * toast.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.callback.CommonConfigManager
import app.media.MediaUtil
import ai.cyvato.si_script.bean.common.PersonalVideoInfo

/**
 * Copies the configured PC edit URL to the clipboard and shows a hint toast.
 */
class PcUrlCallback(
    private val fragment: DigitalAndCaptureVideoFragment,
    configValue: String,
    bean: PersonalVideoInfo
) : CommonConfigManager.BaseConfigCallback {

    override fun onConfigLoaded(configBean: BaseConfigBean?) {
        // A null config, pcUrl or value skips both the clipboard and the toast.
        configBean?.pcUrl?.configValue?.let { configValue ->
            DigitalAndCaptureVideoFragment.runOnUiIfAdded(fragment) {
                val toast = fragment.getString(R.string.tv_goto_pc_edit_toast)
                Log.d(fragment.tag, "copyContentToClipboard: $configValue")
                val c: ClipboardManager =
                    fragment.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Label is only the clip's description; configValue is the text that gets pasted.
                val clipData = ClipData.newPlainText("Label", configValue)
                c.setPrimaryClip(clipData)
                MediaUtil.showToast(toast)
            }
        }
    }
}

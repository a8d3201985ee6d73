/*
 * When the loaded base config has a pcUrl value, posts a task to the owner's handler that puts
 * that value on the system clipboard as plain text and toasts a fixed hint. A null bean, pcUrl or
 * configValue does nothing, so no toast appears either.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigBean
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.media.MediaUtil

class GotoPcEditCallback(private val owner: PriteRixManager) : CommonConfigManager.BaseConfigCallback {

    private class CopyToClipboardTask(
        private val text: String,
        private val callback: GotoPcEditCallback
    ) : Runnable {
        override fun run() {
            val content = callback.owner.context.getString(R.string.tv_goto_pc_edit_toast)
            val clipboardManager = callback.owner.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text))
            MediaUtil.showToast(content)
        }
    }

    override fun onConfigLoaded(bean: BaseConfigBean?) {
        val configValue = bean?.pcUrl?.configValue
        if (configValue != null) {
            owner.handler.post(CopyToClipboardTask(configValue, this))
        }
    }
}

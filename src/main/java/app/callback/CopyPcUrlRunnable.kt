/*
 * Puts a text value on the system clipboard as a plain-text clip and then shows a toast;
 * PcUrlConfigCallback posts it to the manager's handler with the configured PC URL, so both steps
 * run on that handler's thread.
 */
package app.callback

import ai.cyvato.si_script.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.media.MediaUtil

class CopyPcUrlRunnable(text: String, owner: PcUrlConfigCallback) : Runnable {

    override fun run() {
        val manager: DigitalVideoManager = this.owner.manager
        val string: String = manager.context.getString(R.string.tv_goto_pc_edit_toast)
        val systemService = manager.context.getSystemService(Context.CLIPBOARD_SERVICE)
        (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Label", this.text))
        MediaUtil.showToast(string)
    }

    val owner: PcUrlConfigCallback = owner

    val text: String = text
}

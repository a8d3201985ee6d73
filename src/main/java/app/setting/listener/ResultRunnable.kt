/*
 * Runs a posted result on behalf of the about screen. It either hands a parsed version result back
 * to the activity or shows a toast. Any mode other than 0 or 1 falls through and throws
 * NullPointerException.
 */
package app.setting.listener

import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity
import app.media.MediaUtil

// mode 0：解析版本信息（payload 为 AboutOurActivity）；mode 1：提示消息（payload 为消息文本）
class ResultRunnable(val mode: Int, val payload: Any?): Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val callback = payload as AboutOurActivity
                return callback.parseVersion()
            }
            1 -> {
                MediaUtil.showToast(payload as String?)
                return
            }
        }
        throw NullPointerException()
    }
}

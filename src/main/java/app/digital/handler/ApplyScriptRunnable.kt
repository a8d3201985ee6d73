/*
 * Applies a script lookup result to the make-video screen. Type 0 passes the given script,
 * possibly null, to setScript. Type 1 clears the script and toasts the message.
 */
package app.digital.handler

import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.media.MediaUtil

class ApplyScriptRunnable(
    val type: Int,
    val data: Any?,
    val activity: UseDigitalMakeVideoActivity
) : Runnable {

    override fun run() {
        if (type == 0) {
            val script = data as ScriptHelper.Script?
            activity.setScript(script)
        } else if (type == 1) {
            val msg = data as String?
            activity.setScript(null)
            MediaUtil.showToast(msg)
        } else {
            // Any type other than 0 or 1 ends in a NullPointerException.
            throw NullPointerException()
        }
    }

}

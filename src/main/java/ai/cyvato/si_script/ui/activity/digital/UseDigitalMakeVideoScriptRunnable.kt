/*
 * Runs deferred script loading on the owning activity: idx 0 queries a script by the intent's id
 * extra, defaulting to 0, and idx 1 binds the serialized script object from the intent, which may
 * be null.
 */
package ai.cyvato.si_script.ui.activity.digital

import ai.cyvato.si_script.manager.ScriptHelper
import android.content.Intent

class UseDigitalMakeVideoScriptRunnable(
    val idx: Int,
    val owner: Any,
    val mIntent: Any
) : Runnable {
    override fun run() {
        when (idx) {
            0 -> (owner as UseDigitalMakeVideoActivity).queryScript((mIntent as Intent).getIntExtra("INTENT_KEY_SCRIPT_ID", 0))
            1 -> (owner as UseDigitalMakeVideoActivity).bindScript((mIntent as Intent).getSerializableExtra("INTENT_KEY_SCRIPT_OBJECT") as ScriptHelper.Script?)
        }
    }
}

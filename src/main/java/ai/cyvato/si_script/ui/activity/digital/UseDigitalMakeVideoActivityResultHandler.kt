/*
 * Routes results from screens launched by UseDigitalMakeVideoActivity back into it, choosing the
 * branch by idx. Branch 0 reloads the script whose id returns in the result extras, branch 1
 * passes the whole result to onTTSMarketResult, and branch 2 refreshes the time purchase manager.
 * owner is typed Any but cast on every branch, so it must be that activity or a ClassCastException
 * follows.
 */
package ai.cyvato.si_script.ui.activity.digital

import ai.cyvato.si_script.manager.BuyDigitalTimeManager
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class UseDigitalMakeVideoActivityResultHandler(
    val idx: Int,
    val owner: Any
) : ActivityResultCallback<ActivityResult> {
    // idx selects which launcher of the activity this callback serves
    override fun onActivityResult(result: ActivityResult) {
        when (idx) {
            0 -> {
                // A cancelled screen leaves the current script unchanged.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null) {
                        if (data.hasExtra(EditTextActivity.mTagScriptId)) {
                            // The -1 default is never used, since hasExtra was checked first.
                            val scriptId = data.getIntExtra(EditTextActivity.mTagScriptId, -1)
                            (owner as UseDigitalMakeVideoActivity).queryScript(scriptId)
                        }
                    }
                }
            }
            1 -> (owner as UseDigitalMakeVideoActivity).onTTSMarketResult(result)
            2 -> {
                val activity = owner as UseDigitalMakeVideoActivity
                // -1 is Activity.RESULT_OK, so this is the same success test as branch 0.
                if (result.resultCode == -1 && activity.buyDigitalTimeManager != null) {
                    val manager: BuyDigitalTimeManager? = activity.buyDigitalTimeManager
                    manager?.refresh()
                }
            }
        }
    }
}

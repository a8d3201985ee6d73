/*
 * Returns to MainActivity, passing the extra INTENT_KEY_NEED_JUMP_TO_MAIN with the value 4, and
 * then finishes this activity.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.content.Intent

class ReturnToMainTask(val activity: UseDigitalMakeVideoActivity) : Runnable {
    override fun run() {
        activity.apply {
            val intent = Intent(mContext, MainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an existing
            // MainActivity in the task instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4)
            startActivity(intent)
            finish()
        }
    }
}

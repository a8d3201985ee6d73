/*
 * Confirm handler for a tip dialog that returns to MainActivity. It closes the presenter's
 * tipDialog, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and an extra of 4, and then finishes
 * the current screen.
 */
package app.callback

import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.app.Activity
import android.content.Intent
import app.ui.dialog.ConfirmDialog

class GotoMainListener(presenter: RestTimeManager) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(tag: String?, vararg args: Any?) {
        this.presenter.tipDialog?.dismiss()
        val intent = Intent(presenter.context, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4)
        presenter.context.startActivity(intent)
        val context = presenter.context
        // A context that is not an Activity has nothing to finish, so in that case only the new
        // activity is started.
        if (context is Activity) {
            context.finish()
        }
    }

    override fun onCancel(tag: String?, vararg args: Any?) {
    }

    val presenter: RestTimeManager = presenter
}

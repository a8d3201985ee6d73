/*
 * Routes the user agreement dialog's choices back to the login screen. Agreeing continues with the
 * config query, retry reopens the agreement of the given type, and cancelling shows a toast, sets
 * RESULT_NO_TOAST and closes the screen.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import app.dialog.UserAgreementDialog
import app.media.MediaUtil

class LoginPermissionCallback(private val activity: LoginActivity): UserAgreementDialog.Listener {

    override fun onAgreed() {
        activity.queryConfig()
    }

    override fun onRetry(type: Int) {
        activity.openAgreement(type)
    }

    override fun cancel() {
        MediaUtil.showToastRes(activity.activity, R.string.agree_toast)
        activity.setResult(LoginActivity.RESULT_NO_TOAST)
        activity.finish()
    }
}

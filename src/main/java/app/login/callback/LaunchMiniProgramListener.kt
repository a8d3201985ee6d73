/*
 * Help dialog action that dismisses the login screen's contact-service dialog, if one exists, and
 * then opens a fixed mini program page.
 */
package app.login.callback

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import app.dialog.InviteCodeHelpDialog

class LaunchMiniProgramListener(private val activity: LoginActivity) : InviteCodeHelpDialog.OnActionListener {
    override fun onAction() {
        activity.mContactServiceDialog?.dismiss()
        WXEntryActivity.launchMiniProgram(activity.activity, "pages/codeAudit/codeAudit.html")
    }
}

/*
 * Counts readiness signals, and from the second one on posts a DialogDismissRunnable to the
 * main-thread handler and then continues to sharing. With no invite code it opens NewShareActivity
 * straight away; otherwise it first sends the code to a server check that InviteShareCallback
 * handles.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.ui.activity.invite.NewShareActivity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import app.callback.DialogDismissRunnable
import app.callback.HttpClient
import app.callback.InviteShareCallback
import app.dialog.LoadingDialog

class DigitalFragmentUtil(val context: Context) {
    @JvmField
    var readyCount = 0
    @JvmField
    var inviteCode: String = ""
    
    val loadingDialog by lazy { LoadingDialog(context) }
    /**
     * MainHandlerInit creates the handler on first use, so it always runs on the main looper.
     */
    val handler: Handler by lazy(MainHandlerInit)

    companion object {
        @JvmStatic
        fun checkReady(util: DigitalFragmentUtil) {
            // The count is never reset, so each call after the second repeats the dismissal and
            // the navigation or request.
            util.readyCount++
            if (util.readyCount >= 2) {
                util.handler.post(DialogDismissRunnable(util))
                if (TextUtils.isEmpty(util.inviteCode)) {
                    util.context.startActivity(Intent(util.context, NewShareActivity::class.java))
                } else {
                    HttpClient.getInstance().get(
                        "https://api.example/kb-sys-api/agent/checkInvitation?code=${util.inviteCode}",
                        InviteShareCallback(util)
                    )
                }
            }
        }

        @JvmStatic
        fun getHandler(util: DigitalFragmentUtil): Handler {
            return util.handler
        }
    }
}

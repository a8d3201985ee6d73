/*
 * Runs the reset password resend countdown: each matching message lowers the counter by one,
 * schedules the next tick a second later and refreshes the send-code button.
 */
package app.login.callback

import ai.cyvato.si_script.ui.activity.login.ResetPwdActivity
import android.os.Handler
import android.os.Message

class ResendTimerCallback(private val activity: ResetPwdActivity): Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (activity.countdownMessage == msg.what) {
            // Post-decrement: from 60, ticks continue while the old value is above 0, so the
            // counter ends at -1; removing pending ticks first keeps only one queued.
            if (activity.countdownSeconds-- > 0) {
                activity.mainHandler?.removeMessages(activity.countdownMessage)
                activity.mainHandler?.sendEmptyMessageDelayed(activity.countdownMessage, 1000)
            }

            activity.refreshTelSendCode()
        }

        return true
    }
}

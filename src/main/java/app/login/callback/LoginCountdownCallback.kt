/*
 * Drives the login code resend countdown: each matching message lowers the counter by one,
 * schedules the next tick a second later and refreshes the buttons.
 */
package app.login.callback

import ai.cyvato.si_script.ui.activity.login.LoginActivity
import android.os.Handler
import android.os.Message

class LoginCountdownCallback(private val activity : LoginActivity): Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (activity.countdownMessageWhat == msg.what) {
            // Post-decrement: starting from 60, a tick is rescheduled while the old value is above
            // 0, so the counter ends at -1 after the last refresh; removing pending ticks first
            // keeps only one queued.
            if (activity.codeCountdown-- > 0) {
                activity.mainHandler?.removeMessages(activity.countdownMessageWhat)
                activity.mainHandler?.sendEmptyMessageDelayed(activity.countdownMessageWhat, 1000)
            }

            activity.refreshButtons()
        }

        return true
    }
}

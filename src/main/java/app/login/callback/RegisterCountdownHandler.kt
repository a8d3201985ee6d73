/*
 * Handler callback that drives RegisterPwdActivity's resend countdown for email or phone codes.
 * Both message kinds share one countdownSeconds counter.
 */
package app.login.callback

import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import android.os.Handler
import android.os.Message

// 验证码倒计时，每秒递减一次并刷新发送验证码状态
class RegisterCountdownHandler (private val activity: RegisterPwdActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == activity!!.emailCountdownMessage) {
            // The counter is post-decremented. Starting from 60, the values 60 down to 1 each
            // reschedule a message one second later. At 0 nothing is queued and the counter ends
            // at -1, but refresh still runs on that last message. Removing pending messages first
            // keeps at most one queued.
            if (activity!!.countdownSeconds-- > 0) {
                activity!!.mainHandler?.removeMessages(activity!!.emailCountdownMessage)
                activity!!.mainHandler?.sendEmptyMessageDelayed(
                    activity!!.emailCountdownMessage, 1000
                )
            }
            activity!!.refreshEmailSendCode()
        } else if (what == activity!!.telCountdownMessage) {
            if (activity!!.countdownSeconds-- > 0) {
                activity!!.mainHandler?.removeMessages(activity!!.telCountdownMessage)
                activity!!.mainHandler?.sendEmptyMessageDelayed(
                    activity!!.telCountdownMessage, 1000
                )
            }
            activity!!.refreshTelSendCode()
        }
        return true
    }
}

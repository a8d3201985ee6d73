/*
 * Runs the resend countdown on the second phone-change screen. Each tick writes the remaining
 * whole seconds into countdownView. On finish, the timer clears the activity's reference to
 * itself, shows the send-code view again and refreshes the send button.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

/**
 * 验证码倒计时
 */
public class ChangeTel2CountDownTimer extends CountDownTimer {

    public final ChangeTel2Activity activity;

    public ChangeTel2CountDownTimer(ChangeTel2Activity activity, long millisInFuture,
                                    long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        // 倒计时结束
        activity.countDownTimer = null;
        activity.countdownView.setVisibility(View.GONE);
        activity.sendCodeView.setVisibility(View.VISIBLE);
        activity.updateSendButton();
    }

    /**
     * The value is rounded up: 59,400 ms left gives ceil(59.4) = 60, shown as "60S".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long l) {
        //正在进行,显示剩余时间
        activity.countdownView.setText((int) Math.ceil(l / 1000.0) + "S");
        Log.d(activity.TAG, l + "");
    }
}

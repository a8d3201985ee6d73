/*
 * Counts down the resend wait on the delete-account code screen. Each tick shows the remaining
 * whole seconds with an "S" suffix. On finish, the timer drops the activity's reference to itself
 * and shows the send-code view again.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

/**
 * 短信验证码倒计时
 */
public class DelTelCountDownTimer extends CountDownTimer {

    public final DelTel2Activity activity;

    public DelTelCountDownTimer(DelTel2Activity activity, long millisInFuture,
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
    }

    /**
     * Whole seconds are rounded up: for example, 1,200 ms left shows "2S".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long l) {
        //正在进行,显示剩余时间
        activity.countdownView.setText((int) Math.ceil(l / 1000.0) + "S");
        Log.d(activity.TAG, l + "");
    }
}

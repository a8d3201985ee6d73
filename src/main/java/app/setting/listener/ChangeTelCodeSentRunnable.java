/*
 * Runs once a code has been sent on the first phone-change screen. It shows the code-sent toast,
 * starts a new 60-second countdown that ticks each second, and hides the send-code view while the
 * countdown runs.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import android.view.View;

import app.media.MediaUtil;

/**
 * 验证码请求通过 显示发送
 */
public final class ChangeTelCodeSentRunnable implements Runnable {

    public final ChangeTelCodeCallback task;

    public ChangeTelCodeSentRunnable(ChangeTelCodeCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ChangeTelActivity activity = task.activity;
        MediaUtil.showToast(activity.getString(R.string.si_login_code_toast));

        // A running timer is cancelled before it is replaced, so the older timer stops writing to
        // countdownView.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }

        activity.countDownTimer = new ChangeTelCountDownTimer(activity, 60000L, 1000L);
        activity.countdownView.setVisibility(View.VISIBLE);
        activity.sendCodeView.setVisibility(View.GONE);
        activity.countDownTimer.start();
    }
}

/*
 * Runs after ChangeTel2CodeCallback receives a "code" of 0. It shows the code-sent toast, replaces
 * any running countdown with a new 60-second ChangeTel2CountDownTimer that ticks each second, and
 * swaps the send-code view for the countdown.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.view.View;

import app.media.MediaUtil;

/**
 * 获取验证码成功
 */
public final class ShowCodeSentRunnable implements Runnable {

    public final ChangeTel2CodeCallback task;

    public ShowCodeSentRunnable(ChangeTel2CodeCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ChangeTel2Activity activity = task.activity;
        MediaUtil.showToast(activity.getString(R.string.si_login_code_toast));

        // Cancelling first stops an older timer from overwriting the countdown text or running its
        // finish step.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        activity.countDownTimer = new ChangeTel2CountDownTimer(activity, 60000L, 1000L);
        activity.countdownView.setVisibility(View.VISIBLE);
        activity.sendCodeView.setVisibility(View.GONE);
        activity.countDownTimer.start();
    }
}

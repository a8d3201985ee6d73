/*
 * Drives the resend countdown on ChangeTelActivity. Each tick writes the remaining whole seconds
 * into countdownView, and finishing swaps countdownView back to sendCodeView and clears the
 * activity's timer field.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

public class ChangeTelCountDownTimer extends CountDownTimer {
    public final ChangeTelActivity activity;

    public ChangeTelCountDownTimer(ChangeTelActivity changeTelActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = changeTelActivity;
    }

    @Override
    public void onFinish() {
        // Nulling the field marks that no countdown is running any more.
        activity.countDownTimer = null;
        activity.countdownView.setVisibility(View.GONE);
        activity.sendCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onTick(long millisUntilFinished) {
        // Rounds up, so 4500 ms left shows "5S" and 1 ms left still shows "1S".
        activity.countdownView.setText(((int) Math.ceil(((double) millisUntilFinished) / 1000.0d)) + "S");
        Log.d(activity.TAG, millisUntilFinished + "");
    }
}

/*
 * Handles the cancel button on the speech transcriber test screen. After a click throttle and a
 * check that recognition has started, it flips both button states and stops the dialog through the
 * activity's handler.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.SpeechTranscriberActivity;

import android.util.Log;
import android.view.View;

import app.login.util.TouchUtil;

public class CancelClickListener implements View.OnClickListener {

    public final SpeechTranscriberActivity activity;

    public CancelClickListener(SpeechTranscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped whenever isFastClick returns false.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        Log.i("DemoMainActivity", "cancel");
        if (!activity.started) {
            activity.runOnUiThread(new NotInitTask(activity));
            return;
        }
        // Start gets true and cancel gets false, the reverse of what StartClickListener sets.
        activity.runOnUiThread(new SpeechTranscriberActivity.ButtonStateTask(activity, activity.startButton, true));
        activity.runOnUiThread(new SpeechTranscriberActivity.ButtonStateTask(activity, activity.cancelButton, false));
        // stopDialog runs on the same handler that StartDialogTask is posted to, so a stop queued
        // after a start runs after it.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                long ret = activity.nui.stopDialog();
                Log.i("DemoMainActivity", "cancel dialog " + ret + " end");
            }
        });
    }
}

/*
 * Starts recognition on the speech test screen. After a click throttle, it sets the start button
 * to false and cancel to true and clears both result views on the UI thread. It then queues
 * StartDialogTask on the activity's handler.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.SpeechTranscriberActivity;

import android.util.Log;
import android.view.View;

import app.login.util.TouchUtil;

public class StartClickListener implements View.OnClickListener {

    public final SpeechTranscriberActivity activity;


    public StartClickListener(SpeechTranscriberActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        if (!TouchUtil.isFastClick()) {
            return;
        }
        Log.i("DemoMainActivity", "start!!!");

        activity.runOnUiThread(new SpeechTranscriberActivity.ButtonStateTask(activity,
                activity.startButton, false));
        activity.runOnUiThread(new SpeechTranscriberActivity.ButtonStateTask(activity, activity.cancelButton, true));
        // Both result views are emptied so text from the previous dialog does not stay on screen.
        activity.runOnUiThread(new SpeechTranscriberActivity.TextStateTask(activity, "", activity.partialResultView));
        activity.runOnUiThread(new SpeechTranscriberActivity.TextStateTask(activity, "", activity.finalResultView));
        activity.handler.post(new StartDialogTask(activity));

    }
}

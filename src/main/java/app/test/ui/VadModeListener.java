/*
 * Copies the VAD switch state into the activity's vadMode flag, which StartDialogTask reads to
 * choose VAD or push-to-talk mode.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.SpeechTranscriberActivity;

import android.util.Log;
import android.widget.CompoundButton;

public class VadModeListener implements CompoundButton.OnCheckedChangeListener {

    public final SpeechTranscriberActivity activity;

    public VadModeListener(SpeechTranscriberActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
            boolean b) {
        Log.i("DemoMainActivity", "vad mode onCheckedChanged b=" + b);
        // StartDialogTask reads this flag only when a dialog starts, so a change applies to the
        // next dialog.
        activity.vadMode.set(b);
    }

}

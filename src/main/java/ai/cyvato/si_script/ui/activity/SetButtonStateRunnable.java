package ai.cyvato.si_script.ui.activity;

import android.util.Log;
import android.widget.Button;

/**
 * Applies an enabled state to a button on whatever thread runs it. SpeechTranscriberActivity posts
 * it to the UI thread.
 */
public class SetButtonStateRunnable implements Runnable {
    public final Button button;
    public final boolean enabled;

    public SetButtonStateRunnable(SpeechTranscriberActivity activity, Button button, boolean enabled) {
        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        Log.i(
                "DemoMainActivity",
                "setBtn state " + button.getText() + " state=" + enabled
        );
        button.setEnabled(enabled);
    }
}

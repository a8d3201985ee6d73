/*
 * Runnable that puts text into the script editor in one of two modes, keeping pendingVoiceText at
 * the end of the display. With mode 0 the text is only displayed after contentBuilder, which stays
 * unchanged, so the next display built from the builder drops it. Any other mode appends the text
 * to contentBuilder.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.Objects;

public final class AppendTextTask implements Runnable {
    public final EditScriptActivity activity;
    public final String text;
    public final int mode;

    public AppendTextTask(EditScriptActivity activity, String text, int mode) {
        this.activity = activity;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public final void run() {
        EditScriptActivity activity = this.activity;
        String text = this.text;
        int i = this.mode;
        Objects.requireNonNull(activity);
        // Null or empty text does nothing in either mode.
        if (!TextUtils.isEmpty(text)) {
            if (i == 0) {
                activity.contentEdit.setText(activity.contentBuilder.toString() + text + activity.pendingVoiceText);
                EditText editText = activity.contentEdit;
                // Example: builder "Hi ", text "there" and pending "ab" display "Hi thereab", with
                // the cursor at 8, just before the pending part.
                editText.setSelection((activity.contentBuilder.toString() + text).length());
            } else {
                activity.contentBuilder.append(text);
                // With the same example in this mode, the builder becomes "Hi there", and the
                // display and cursor are the same as in mode 0.
                activity.contentEdit.setText(activity.contentBuilder.toString() + activity.pendingVoiceText);
                EditText editText = activity.contentEdit;
                editText.setSelection(activity.contentBuilder.length());
            }
        }
    }
}

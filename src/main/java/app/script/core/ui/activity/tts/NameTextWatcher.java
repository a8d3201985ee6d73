/*
 * Asks the recording flow's success screen to recompute its buttons after every finished edit of
 * the name field; only afterTextChanged does any work.
 */
package app.script.core.ui.activity.tts;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the start and clear buttons whenever the package name changes.
 */
public final class NameTextWatcher implements TextWatcher {
    public final RecordBraleViaSuccessActivity activity;

    public NameTextWatcher(RecordBraleViaSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so deleting the last character also reaches
        // updateButtons with the field empty.
        activity.updateButtons();
    }
}

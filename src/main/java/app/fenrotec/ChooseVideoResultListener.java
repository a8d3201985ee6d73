/*
 * Handles the result of ChooseVideoActivity, which CustomAiNameFragment launches. On success, it
 * reads the chosen video path and starts the fragment's listener with the typed name and that
 * path.
 */
package app.fenrotec;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

public final class ChooseVideoResultListener implements ActivityResultCallback {
    public final CustomAiNameFragment fragment;

    public ChooseVideoResultListener(CustomAiNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object output) {
        String videoPath;
        CustomAiNameFragment fragment = this.fragment;
        ActivityResult result = (ActivityResult) output;
        Objects.requireNonNull(fragment);
        // A cancelled result, a missing intent or a missing path extra ends without any call.
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent data = result.getData();
            if (data != null && data.hasExtra("INTENT_CHOOSE_VIDEO_PATH")) {
                videoPath = result.getData().getStringExtra("INTENT_CHOOSE_VIDEO_PATH");
                if (fragment.listener != null) {
                    // The name is read from the field when the result arrives, not when the picker
                    // was opened.
                    fragment.listener.onStart(fragment.nameEdit.getText().toString(), videoPath);
                }
            }
        }
    }
}

/*
 * Passes an OK result up from the recording screen. When the launched activity returns RESULT_OK,
 * the recording activity sets its own result to RESULT_OK and finishes; any other result code
 * leaves it open.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


public final class ActivityResultHandler implements ActivityResultCallback {
    public final RecordBraleViaActivity activity;

    @Override
    public final void onActivityResult(Object $result) {
        ActivityResult result = (ActivityResult) $result;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public ActivityResultHandler(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}

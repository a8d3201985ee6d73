/*
 * Refreshes DigitalActivity's digitalTimeManager when an activity it launched returns RESULT_OK;
 * other results are ignored.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.DigitalActivity;

import androidx.activity.result.ActivityResult;

import java.util.Objects;
import androidx.activity.result.ActivityResultCallback;

//activity跳转
public final class DigitalResultCallback implements ActivityResultCallback {

    public final DigitalActivity activity;

    public DigitalResultCallback(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        DigitalActivity activity = this.activity;
        // The raw ActivityResultCallback type delivers an Object, which is cast to ActivityResult
        // here.
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(activity);
        // -1 equals Activity.RESULT_OK, and a null digitalTimeManager is skipped rather than
        // dereferenced.
        if (activityResult.getResultCode() == -1 && activity.digitalTimeManager != null) {
            activity.digitalTimeManager.refresh();
        }

    }
}

/*
 * Refreshes AudioActivity's buyTimeManager when an activity it launched returns RESULT_OK; all
 * other results are ignored.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import androidx.activity.result.ActivityResult;

import java.util.Objects;
import androidx.activity.result.ActivityResultCallback;

//activity跳转
public final class AudioResultCallback implements ActivityResultCallback {

    public final AudioActivity activity;

    public AudioResultCallback(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        AudioActivity activity = this.activity;
        // The callback uses the raw interface type, so the result arrives as Object and is cast
        // here.
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(activity);
        // -1 is Activity.RESULT_OK; any other code, or a null manager, leaves things as they are.
        if (activityResult.getResultCode() == -1 && activity.buyTimeManager != null) {
            activity.buyTimeManager.refresh();
        }

    }
}

/*
 * Receives an activity result on behalf of the online-video screen. On RESULT_OK it starts
 * MainActivity with INTENT_KEY_NEED_JUMP_TO_MAIN set to 2 and FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


public final class ActivityResultHandler implements ActivityResultCallback {
    public final ChooseOnlineVideoActivity activity;

    public ActivityResultHandler(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ChooseOnlineVideoActivity activity = this.activity;
        // The callback is raw-typed, so the result arrives as Object and must be cast; any other
        // value type would throw ClassCastException here.
        ActivityResult result = (ActivityResult) o;
        // A cancelled or any other code leaves this screen as it is.
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
            // removed, instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}

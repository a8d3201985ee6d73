/*
 * Receives the result of an activity launched from the script selection screen. On RESULT_OK it
 * opens the main screen with a jump code in the intent and then finishes the selection screen.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.Objects;
import androidx.activity.result.ActivityResultCallback;

public final class SelectScriptResultCallback implements ActivityResultCallback {
    public final SelectScriptActivity activity;

    public SelectScriptResultCallback(SelectScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        // The callback is declared without a type argument, so the result arrives as Object and is
        // cast; anything other than an ActivityResult would throw here.
        ActivityResult result = (ActivityResult) activityResult;
        SelectScriptActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        // Any other result leaves this screen open.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = new Intent(activity2.activity, MainActivity.class);
            // This reuses the existing MainActivity and closes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Code 4 is one of the values that MainPagerAdapter copies into the create tab's
            // fragment arguments when it builds that fragment.
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4);
            activity2.startActivity(intent);
            // Finishing after the start call keeps the selection screen off the back stack once
            // the main screen is shown.
            activity2.finish();
        }
    }
}

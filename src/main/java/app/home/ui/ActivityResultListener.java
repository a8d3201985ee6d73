package app.home.ui;

import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/*
 * Result of the recording screen opened from the create tab: a finished
 * audio package opens the list of the user's audio packages.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {

    public final CreateFragment host;

    public ActivityResultListener(CreateFragment host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // A cancelled recording leaves the create tab as it is.
        if (result.getResultCode() == Activity.RESULT_OK && host.isAdded()) {
            host.startActivity(new Intent(host.activity, MyBraleViaActivity.class));
        }
    }
}

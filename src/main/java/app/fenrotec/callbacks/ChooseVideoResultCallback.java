package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The recorded training video was previewed and kept: the digital human is made from it, under
 * the name given before recording.
 */
public final class ChooseVideoResultCallback implements ActivityResultCallback<ActivityResult> {
    public final CustomDigitalCommitActivity activity;

    public ChooseVideoResultCallback(CustomDigitalCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("path")) {
            activity.onStart(activity.sceneId, data.getStringExtra("path"));
        }
    }
}

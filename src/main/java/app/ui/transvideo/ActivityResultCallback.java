/*
 * When the launched screen returns RESULT_OK, reopens MainActivity with a jump extra of 2.
 * FLAG_ACTIVITY_CLEAR_TOP clears the activities stacked above an existing MainActivity in the
 * task.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;


/**
 * Shares its simple name with the androidx interface, so that interface is written fully
 * qualified.
 */
public final class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final VideoPreviewActivity activity;

    @Override
    public final void onActivityResult(Object $result) {
        ActivityResult result = (ActivityResult) $result;
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public ActivityResultCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}

/*
 * Handles an activity result for CustomDigitalCommitActivity. When the result is OK and carries a
 * video path, it builds an intent that previews that video in VideoPlayerActivity, attaches draft
 * info serialized as JSON, and starts it through the commit activity's chooseVideoLauncher.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.google.gson.Gson;
import androidx.activity.result.ActivityResultCallback;

public final class CustomDigitalCommitResultCallback implements ActivityResultCallback {
    public final CustomDigitalCommitActivity activity;

    @Override
    public final void onActivityResult(Object resultObject) {
        CustomDigitalCommitActivity commitActivity = this.activity;
        ActivityResult result = (ActivityResult)resultObject;
        // Both checks are needed: a cancelled result, or one without a data intent, starts
        // nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            String path = data.getStringExtra("path");
            Intent intent = new Intent(commitActivity.activity, VideoPlayerActivity.class);
            intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 3);
            intent.putExtra("path", path);
            // DraftRemark carries the scene id as the video name, the template id as a string, and
            // the package level; Gson turns it into the JSON extra that the player reads.
            DraftRemark remark = new DraftRemark();
            remark.videoName = commitActivity.sceneId;
            remark.infoTemplateId = Integer.toString(commitActivity.templateId);
            remark.pkgLevel = commitActivity.digitalPkg.packageLevel;
            intent.putExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO", (new Gson()).toJson(remark));
            // Writes -1 to the activity's own digitalPkg before the launch, so the change outlives
            // this callback.
            commitActivity.digitalPkg.additionalPackageId = -1;
            intent.putExtra("INTENT_KEY_NEED_JUMP_RECORD_AUDIO_PKG", false);
            intent.putExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN", commitActivity.highDigitalBean);
            // If a VideoPlayerActivity is already in the task, the activities above it are cleared
            // and it receives this intent instead of a new copy being started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            commitActivity.chooseVideoLauncher.launch(intent, null);
        }

    }

    public CustomDigitalCommitResultCallback(CustomDigitalCommitActivity activity) {
        this.activity = activity;
    }
}

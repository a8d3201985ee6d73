/*
 * Handles an activity result for the digital held in lastDigital. When the result is OK and
 * carries data, it opens VideoPlayerActivity with the returned path and a JSON DraftRemark built
 * from lastDigital and digitalPkg. It then clears lastDigital.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.gson.Gson;

/**
 * 功能：视频的跳转
* */
public final class VideoResultListener implements ActivityResultCallback {
    public final SelectDigitalFragment owner;

    public VideoResultListener(SelectDigitalFragment selectDigitalFragment) {
        this.owner = selectDigitalFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SelectDigitalFragment owner = this.owner;
        ActivityResult result = (ActivityResult) obj;
        // Without a lastDigital the result is ignored entirely.
        if (owner.lastDigital != null) {
            // A result without data opens nothing.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String path = data.getStringExtra("path");
                    Intent intent = new Intent(owner.activity, VideoPlayerActivity.class);
                    intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 6);
                    intent.putExtra("path", path);
                    DraftRemark remark = new DraftRemark();
                    remark.videoName = owner.lastDigital.robotName;
                    // digitalPkg is used here without a null check, so it must be set whenever
                    // lastDigital is.
                    remark.infoTemplateId = Integer.toString(owner.digitalPkg.infoTemplateId);
                    // originId is filled only when the default scene and its trainIssue both
                    // exist; otherwise it keeps DraftRemark's default.
                    if (owner.lastDigital.getDefaultScene() != null
                            && owner.lastDigital.getDefaultScene().trainIssue != null) {
                        remark.originId = owner.lastDigital.getDefaultScene().trainIssue.id;
                    }
                    remark.pkgLevel = owner.digitalPkg.packageLevel;
                    intent.putExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO", new Gson().toJson(remark));
                    owner.startActivity(intent);
                }
            }
            // Cleared after any result, including a cancelled one, so a later result cannot reuse
            // this digital.
            owner.lastDigital = null;
        }
    }
}

/*
 * Turns the recorder's result into a preview: when the returned intent carries a "path",
 * VideoPlayerActivity opens with that path, preview type 7, the selected draft's id and path, and
 * its remark as JSON. The launch goes through previewLauncher, whose callback clears the
 * selection.
 */
package app.digital.video.handlers;

import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.gson.Gson;

public final class PreviewResultCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        int zero = DraftFragment.zeroValue;

        Intent data = result.getData();
        // Cancelled or pathless results do nothing, and selectedMedia stays set.
        if (null == data || !data.hasExtra("path")) {
            return;
        }

        String path = data.getStringExtra("path");
        Intent intent = new Intent(fragment.activity, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 7);
        // Needs the selectedMedia set by onOptionSelected's record branch before recordLauncher
        // launched.
        intent.putExtra("INTENT_KEY_RETRY_DRAFT_ID", fragment.selectedMedia.getId());
        intent.putExtra("INTENT_KEY_RETRY_DRAFT_LAST_PATH", fragment.selectedMedia.getPath());

        // Sent via parseRemark, so a draft without a remark sends an empty DraftRemark's JSON.
        intent.putExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO", new Gson().toJson(fragment.parseRemark(fragment.selectedMedia)));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.previewLauncher.launch(intent, null);
    }

    public PreviewResultCallback(DraftFragment fragment) {
        this.fragment = fragment;
    }

    public final DraftFragment fragment;
}

/*
 * Opens the tapped draft in VideoPlayerActivity when its local file exists and otherwise shows a
 * not-found toast; the launch goes through the fragment's mainLauncher.
 */
package app.torrevio.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.Intent;
import android.view.View;

import app.digital.video.handlers.DraftFragment;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.google.gson.Gson;

import java.io.File;

/**
 * open the draft video preview
 */
public final class VideoClickListener implements View.OnClickListener {
    public final DraftAdapter adapter;
    public final NetworkMedia media;
    public final int position;

    public VideoClickListener(DraftAdapter adapter, NetworkMedia media, int position) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (!TouchUtil.isFastClick()) {
            return;
        }

        DraftAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            DraftFragment fragment = (DraftFragment) callback;
            // The file is checked at tap time, not bind time, so a draft deleted since its row was
            // shown gets the toast.
            if (media != null && !"".equals(media.getPath()) && new File(media.getPath()).exists()) {
                Intent intent = new Intent(fragment.activity, VideoPlayerActivity.class);
                intent.putExtra("path", media.getPath());
                intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 4);
                // The fragment parses the draft's remark again, and the result is passed on as a
                // JSON string.
                intent.putExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO", new Gson().toJson(fragment.parseRemark(media)));
                intent.putExtra("INTENT_KEY_RETRY_DRAFT_ID", media.getId());
                // SINGLE_TOP with CLEAR_TOP reuses an existing player instance on the back stack
                // and removes the activities above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Recorded before launching, so the fragment keeps the draft the player was opened
                // for.
                fragment.selectedMedia = media;
                fragment.mainLauncher.launch(intent, null);
            } else {
                MediaUtil.showToast(fragment.getResources().getString(R.string.tv_draft_noy_exist));
            }
        }
    }
}

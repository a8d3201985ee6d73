/*
 * Click handler for the preview screen's two action buttons. Both pause playback if a player
 * exists and show loading; they differ only in isPaused, false for tv_complete and true for
 * tv_voice.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.view.View;

import app.login.util.TouchUtil;

public final class PreviewClickListener implements View.OnClickListener {
    public final VideoPreviewActivity activity;

    @Override
    public final void onClick(View v) {
        // The click is ignored unless TouchUtil.isFastClick returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_complete) {
            // playerUtil may be null, in which case pausing is skipped.
            if (null != activity.playerUtil) {
                activity.playerUtil.pause2();
            }
            activity.isPaused = false;
            activity.showLoading();
        } else if (id == R.id.tv_voice) {
            if (null != activity.playerUtil) {
                activity.playerUtil.pause2();
            }
            activity.isPaused = true;
            activity.showLoading();
        }
    }

    public PreviewClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}

/*
 * Routes a tapped video in the local picker by the ordinal of chooseBean's type. Ordinal 1 checks
 * the video's dimensions and returns its path to the caller. Ordinals 0 and 2 open
 * VideoPreviewActivity with the path and the bean. Any other ordinal does nothing, and so does a
 * null bean.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.MediaInfo;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import app.media.MediaUtil;
import app.ui.beauty.MediaAdapter;

public final class VideoSelectListener implements MediaAdapter.MediaSelectListener {
    public final ChooseVideoActivity activity;

    public VideoSelectListener(ChooseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMediaSelected(MediaInfo info, Object[] extras) {
        ChooseVideoBean bean = activity.chooseBean;
        if (bean != null) {
            // Routing depends on the enum's declaration order, so reordering its constants changes
            // which branch each type takes.
            int ordinal = bean.getType().ordinal();
            String path = "";
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // A width or height above 8000 shows a toast and stops, so 8001x1080 is
                    // rejected while 8000x8000 passes. Any exception, such as missing metadata or
                    // an unreadable source, is swallowed, and the video is then accepted.
                    try {
                        activity.metadataRetriever.setDataSource(info.getPath());
                        // 18 and 19 are the video width and height metadata keys
                        String extractMetadata = activity.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String extractMetadata2 = activity.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        double parseDouble = Double.parseDouble(extractMetadata);
                        double parseDouble2 = Double.parseDouble(extractMetadata2);
                        if (parseDouble > 8000.0d || parseDouble2 > 8000.0d) {
                            MediaUtil.showToast(activity.getString(R.string.video_size_more_than_8000));
                            return;
                        }
                    } catch (Exception unused) {
                    }
                    Intent intent = new Intent();
                    // With a null info, the path extra carries an empty string.
                    if (info != null) {
                        path = info.getPath();
                    }
                    intent.putExtra("INTENT_CHOOSE_VIDEO_PATH", path);
                    // The caller reads the path from INTENT_CHOOSE_VIDEO_PATH.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                } else if (ordinal != 2) {
                    return;
                }
            }
            // In the preview branch, the picker is not finished and stays beneath the preview; the
            // path goes under "path" and the whole chooseBean under INTENT_CHOOSE_VIDEO_BEAN.
            Intent intent = new Intent(activity.activity, VideoPreviewActivity.class);
            if (info != null) {
                path = info.getPath();
            }
            intent.putExtra("path", path);
            intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", activity.chooseBean);
            activity.startActivity(intent);
        }
    }
}

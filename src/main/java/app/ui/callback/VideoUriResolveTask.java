/*
 * Copies the activity's video file into the media store under a generated name with the prefix
 * Studio_ and the suffix .mp4. It then reads the new entry's file path from its _data column. The
 * result is posted to activity.handler: SaveVideoResultTask gets the path, which may be null, and
 * VideoSaveFailHandler runs when the insert returned no uri.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

import java.io.File;

public final class VideoUriResolveTask implements Runnable {
    public final VideoPlayerActivity activity;

    public VideoUriResolveTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Uri uri = MediaUtil.insertVideoFile(this.activity.activity, TimeUtils.buildFileName("Studio_", ".mp4"), new File(this.activity.videoPath));
        if (uri != null) {
            VideoPlayerActivity activity = this.activity;
            Context context = activity.activity;
            Cursor cursor = null;
            String path = null;

            try {
                String[] projection = new String[]{"_data"};
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                // The moveToFirst result is not checked. An empty cursor or a null cursor makes a
                // following call throw, and the catch leaves path null.
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
            } catch (Exception e) {
                // the path stays null when it cannot be read
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            activity.handler.post(new SaveVideoResultTask(activity, path));
        } else {
            this.activity.handler.post(new VideoSaveFailHandler(this.activity));
        }

        // saving is cleared on both paths, after the result task has been posted.
        this.activity.saving = false;
    }
}

/*
 * Records a captured video in the local auto_save_video table for the current user, then tells
 * listeners and the user about it. run builds an AutoSaveVideo from the activity's videoPath and
 * the given name, copies its fields into ContentValues, and inserts them while holding the
 * ScriptDatabase lock. Only a positive row id goes on to notify each registered AutoSaveListener,
 * post a toast to the UI thread and refresh CAPTURE_VIDEO notifications. With no user id, nothing
 * is written.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.AutoSaveVideo;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.ContentValues;
import android.util.Log;

import app.autosave.AutoSaveListener;
import app.autosave.AutoSaveManager;
import app.media.MediaUtil;
import app.script.db.ScriptDatabase;
import app.text.TextHelper;

public final class AutoSaveVideoTask implements Runnable {
    public final VideoPlayerActivity activity;
    public final String path;

    public AutoSaveVideoTask(VideoPlayerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public final void run() {
        VideoPlayerActivity activity = this.activity;
        // The path field is used as the video's name, while the file location comes from
        // activity.videoPath.
        String name = this.path;
        String userId = MediaUtil.getUserInfo().userId;
        if (userId != null) {
            AutoSaveVideo video = AutoSaveVideo.buildAutoSaveVideo(userId, activity.videoPath, name);
            ContentValues values = new ContentValues();
            values.put("type", video.getType());
            values.put("user", video.getUser());
            values.put("path", video.getPath());
            values.put("name", video.getName());
            values.put("status", video.getStatus());
            values.put("create_time", video.getCreate_time());
            values.put("update_time", video.getUpdate_time());
            values.put("remark", video.getRemark());
            // rowId stays -1 when insert throws, so the success branch below is skipped.
            int rowId = -1;

            long insertedId;
            try {
                // The lock serializes writes to the shared database, and the finally block
                // releases it even when insert throws.
                ScriptDatabase.getInstance().lock.lock();

                try {
                    insertedId = ScriptDatabase.getInstance().getWritableDatabase().insert("auto_save_video", null, values);
                } finally {
                    ScriptDatabase.getInstance().lock.unlock();
                }

                // The long row id is narrowed to int before the rowId > 0 test.
                rowId = (int) insertedId;
            } catch (Exception e) {
                Log.e("123", TextHelper.newBuilderFrom("add auto save Exception:").append(e.getMessage()).toString());
                e.printStackTrace();
            }

            if (rowId > 0) {
                if (AutoSaveManager.instance == null) {
                    AutoSaveManager.instance = new AutoSaveManager();
                }

                AutoSaveManager manager = AutoSaveManager.instance;
                // For example, row 7 gives the message "auto save video id: 7".
                String message = TextHelper.concatInt("auto save video id: ", rowId);

                for (AutoSaveListener<AutoSaveVideo> listener : manager.listeners) {
                    listener.onSave(message, null);
                }

                // The toast and refresh follow only a successful insert; the toast is shown on the UI thread.
                activity.runOnUiThread(() -> MediaUtil.showToastRes(activity.activity, R.string.tv_video_save_my_videos));
                SiScript.refreshNotifies(NotifyEnum.CAPTURE_VIDEO);
            }
        }

    }
}

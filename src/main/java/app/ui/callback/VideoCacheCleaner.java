/*
 * Deletes the video player's cache file, reading cachePath when run rather than when constructed;
 * a false result from delete is logged and exceptions are printed, not rethrown.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.util.Log;

public final class VideoCacheCleaner implements Runnable
{
    public final VideoPlayerActivity activity;
    public VideoCacheCleaner(VideoPlayerActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        try {
            if (!new java.io.File(activity.cachePath).delete())
                Log.e("123", "delete cache file error!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

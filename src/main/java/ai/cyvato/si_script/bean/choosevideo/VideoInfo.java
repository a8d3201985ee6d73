/*
 * Media item that adds a duration and a size to MediaInfo's fields. Two instances are equal
 * exactly when their paths match, so hash-based collections and list lookups treat entries for the
 * same path as one item.
 */
package ai.cyvato.si_script.bean.choosevideo;

import ai.cyvato.si_script.bean.common.MediaInfo;

import android.text.TextUtils;

public class VideoInfo extends MediaInfo {
    private long duration;
    private long size;

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) obj;
            // TextUtils.equals also treats two null paths as equal.
            return TextUtils.equals(videoInfo.getPath(), getPath());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the path so the hash agrees with equals; a null path hashes to 0.
        return getPath() == null ? 0 : getPath().hashCode();
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

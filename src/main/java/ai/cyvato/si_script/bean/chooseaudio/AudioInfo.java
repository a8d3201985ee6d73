/*
 * Serializable record of one audio file: id, path, duration in ms, size in bytes, display name and
 * a selection flag. Equality and hash code depend on the path alone, so two entries for the same
 * file match in lists and sets even when their other fields differ.
 */
package ai.cyvato.si_script.bean.chooseaudio;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioInfo implements Serializable {

    private long audioId;
    private String audioPath;
    private long duration;//音频时长,ms
    private long size;//B
    private String name;
    /**
     * UI selection state; it plays no part in equals or hashCode, so toggling it never changes how
     * an item matches.
     */
    private boolean isSelect;

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null paths as equal, so two items without a path count as
        // equal; null or any non-AudioInfo object gives false.
        if (obj != null && obj instanceof AudioInfo) {
            String path = ((AudioInfo) obj).getAudioPath();
            return TextUtils.equals(path, getAudioPath());
        } else {
            return false;
        }
    }

    /**
     * A null path hashes to 0, which keeps this consistent with equals treating two null paths as
     * equal.
     */
    @Override
    public int hashCode() {
        String path = getAudioPath();
        return path == null ? 0 : path.hashCode();
    }

    public long getAudioId() {
        return audioId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "audioId=" + audioId +
                ", audioPath='" + audioPath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}

/*
 * Serializable folder of audio items holding an id, a name, a cover item and the item list, read
 * and written only through plain getters and setters.
 */
package ai.cyvato.si_script.bean.chooseaudio;

import java.io.Serializable;
import java.util.List;

public class AudioFolderInfo implements Serializable {

    private long folderId;
    private String folderName;
    /**
     * An AudioInfo stored apart from audioList; the setters do not keep the two in step.
     */
    private AudioInfo coverPhoto;
    private List<AudioInfo> audioList;

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public AudioInfo getCoverPhoto() {
        return coverPhoto;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here.
     */
    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setCoverPhoto(AudioInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}

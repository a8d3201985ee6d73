/*
 * Serializable base for a media folder that holds its id, display name and cover item. folderId
 * and folderName are also public fields, so they can be set without the setters.
 */
package ai.cyvato.si_script.bean.common;

import java.io.Serializable;

public class MediaFolderInfo implements Serializable {

    public long folderId;
    public String folderName;
    private MediaInfo coverPhoto;

    public MediaInfo getCoverPhoto() {
        return coverPhoto;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setCoverPhoto(MediaInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}

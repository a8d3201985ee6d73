package ai.cyvato.si_script.bean.common;

import java.io.Serializable;

/**
 * One picture or video on the device, as the media pickers list it: its MediaStore id and file
 * path. Serializable, so a pick can travel in an Intent.
 */
public class MediaInfo implements Serializable {
    private long id;
    private String path;
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

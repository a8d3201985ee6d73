/*
 * Serializable description of one video upload task; the constructor presets from to 2 and leaves
 * every other field at its default.
 */
package ai.cyvato.si_script.bean.changeface;

import java.io.Serializable;

/**
 * description: 上传视频任务
 */
public class FaceChangeUploadBean implements Serializable {
    public int from;
    public String coverUrl;
    public String name;
    public int sourceId;
    public String sourceUrl;

    public FaceChangeUploadBean() {
        this.from = 2;
    }
}

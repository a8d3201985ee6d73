/*
 * Serializable set of template, draft and source details handed to a video player screen.
 */
package ai.cyvato.si_script.bean.aldator;

import java.io.Serializable;

public class VideoPlayerBean implements Serializable {
    /**
     * Starts at -1 until a template id is assigned.
     */
    public int mTempId = -1;
    public int infoTemplateId;
    public String mDraftRemark;
    public String mSourcePath;
    public String videoName;
}

/*
 * Carries the state of the figure-upload step between screens: the video data, the upload result,
 * and the codes and URLs the step produced.
 */
package ai.cyvato.si_script.bean.aldator;

import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;

import java.io.Serializable;

public class DigitalUploadStepBean implements Serializable {

    public static final int FROM_TYPE_PREVIEW_CHECK_ACTIVITY = 0;
    public static final int FROM_TYPE_VIDEO_PLAYER_ACTIVITY = 1;

    public MakeDigitalByVideoBean digitalByVideoBean;
    public VideoPlayerBean videoPlayerBean;
    /**
     * Holds one of the two FROM_TYPE constants above.
     */
    public int mFromType;
    public boolean isUploadSuccess;
    public String mCode;
    public String mLastCode;
    public String mVideoUrl;
    public String mCheckUrl;


}

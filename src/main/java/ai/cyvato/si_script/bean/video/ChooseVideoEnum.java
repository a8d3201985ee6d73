/*
 * Enum of three video-choice modes, usable as a Serializable value.
 */
package ai.cyvato.si_script.bean.video;

import java.io.Serializable;

public enum ChooseVideoEnum implements Serializable {
    VIDEO_2_SCRIPT, //上传视频获取文本
    RECORD_BY_VIDEO, //上传视频录制
    MAKE_DIGITAL_VIDEO
}

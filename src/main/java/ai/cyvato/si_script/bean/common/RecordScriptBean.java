/*
 * Bundles the choices made for recording or generating a script's audio: the digital person,
 * scene, script, input type and background. It also holds flags about where to return afterwards.
 * Fields are public and are set directly.
 */
package ai.cyvato.si_script.bean.common;

import ai.cyvato.si_script.bean.digital.DigitalDetailSceneBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.ScriptHelper;

import java.io.Serializable;

public class RecordScriptBean implements Serializable {

    // 从视频制作里跳转过来的
    public static final int RECORD_FROM_VIDEO_ACTIVITY = 1;
    // 从弹窗里选择的时候跳转过去的
    public static final int RECORD_FROM_DIALOG_SELECT = 2;

    // 是否直接用音频文件
    public boolean audioFile = false;
    // 提交纯拍摄类型的视频订单
    public boolean justTakeVideo = false;
    // 是否支持音频脚本类型的订单
    public Boolean supportAudioScript = null;
    // 处理完事件之后返回的页面
    public Class mReturnActivity = null;

    public String mReturnTag;

    /**
     * Boxed so that null can mean not set, as with supportAudioScript.
     */
    public Integer mNeedQueryScript = null;

    public String mVideoName;

    public Class mAudioReturnActivity = null;

    public boolean mRecordAudio = false;

    public DigitalBean digital;
    public DigitalDetailSceneBean scene;
    public ScriptHelper.Script script;
    public RecordScriptTypeEnum type;

    public String backgroundUrl;

    public int fromWhere;

    // 默认 -1，表示未设置
    public int mHeight = -1;


    public RecordScriptBean() {
    }

    public RecordScriptBean(DigitalBean digita, ScriptHelper.Script script, RecordScriptTypeEnum type) {
        this.digital = digita;
        this.script = script;
        this.type = type;
    }

    /**
     * Copies only digital, scene, script, type and backgroundUrl, and shares those objects rather
     * than duplicating them. Flags, return targets, fromWhere and mHeight go back to their
     * defaults; for example, mHeight becomes -1.
     */
    public RecordScriptBean cloneBean() {
        RecordScriptBean recordScriptBean = new RecordScriptBean();
        recordScriptBean.digital = digital;
        recordScriptBean.scene = scene;
        recordScriptBean.script = script;
        recordScriptBean.type = type;
        recordScriptBean.backgroundUrl = backgroundUrl;
        return recordScriptBean;
    }
}

/*
 * Adds a playback position, a duration and a status to DramaVo; status takes one of the four
 * STATUS constants below.
 */
package ai.cyvato.si_script.bean.script;

import ai.cyvato.si_script.bean.evnedor.DramaVo;

public class VoiceScriptBean extends DramaVo {

    public int curPos;
    public int during;

    public int status;

    public static final int STATUS_NOTREADY = 0;//未准备
    public static final int STATUS_ISREADY = 1;//准备好待播放
    public static final int STATUS_PAUSE = 2;//播放暂停
    public static final int STATUS_PLAYING = 3;//正在播放中。
}

/*
 * Extends DramaVo with playback state: an int status paired with the four STATUS constants, a
 * duration and a current position.
 */
package ai.cyvato.si_script.bean;

import ai.cyvato.si_script.bean.evnedor.DramaVo;

public class VoiceScriptBean extends DramaVo {

	public static final int STATUS_NOTREADY = 0;
	public static final int STATUS_ISREADY = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_PLAYING = 3;
	public int status;
	public int during;
	public int curPos;


}

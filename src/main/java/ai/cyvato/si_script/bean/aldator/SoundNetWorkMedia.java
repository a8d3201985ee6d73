/*
 * Extends the voice script bean with an id, name, progress, remote and local paths, a selection
 * flag and an upload status.
 */
package ai.cyvato.si_script.bean.aldator;

import ai.cyvato.si_script.bean.script.VoiceScriptBean;

public class SoundNetWorkMedia extends VoiceScriptBean {

    public int id;
    public String name;

    public int progress;
    /**
     * These long fields hide the int curPos and during inherited from VoiceScriptBean, and the
     * static type of the reference decides which one is read.
     */
    public long during;
    public long curPos;

    public String httpUrl;
    public String localUrl;


    public boolean isSelect;


    public SoundNetWorkMedia() {
    }


    public int upload_status = 0;
}

/*
 * Groups a recognition result's duration, completion flag and its list of sentence entries.
 */
package ai.cyvato.si_script.bean.asr;

import java.util.List;

public class AsrFlashResultBean {
    public long duration;
    public boolean completed;
    public List<AsrSentencesBean> sentences;
}

/*
 * Holds a single string field, asrTxt.
 */
package ai.cyvato.si_script.bean.tts;

public class RecordQualityRspBean {
    public String asrTxt;
}

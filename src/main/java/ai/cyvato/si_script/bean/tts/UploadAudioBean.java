/*
 * Pairs an integer audio id with its audio URL.
 */
package ai.cyvato.si_script.bean.tts;

public class UploadAudioBean {
    public int audioId;
    public String audioUrl;
}

/*
 * Pairs a display name with the URL of an uploaded sound file.
 */
package ai.cyvato.si_script.bean.aldator;

public class SoundMediaUploadBean {
    public String name;
    public String url;
}

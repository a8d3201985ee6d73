/*
 * Serializable, @Keep-marked data holder with an int id and five text fields, and no behavior of
 * its own.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TtsInfo implements Serializable {
    public int id;
    public String ttsCover;
    public String ttsSpeaker;
    public String ttsAudition;
    public String ttsScenes;
    public String ttsName;
}

/*
 * Carries the audio upload limit for the ttsClone detail entry.
 */
package ai.cyvato.si_script.bean.invite;

public class DigitalPkgDetailItem2Bean {
    public int uploadAudioLimit;
}

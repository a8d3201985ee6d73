/*
 * Plain holder for three integer counts: common sound, pro sound and currency.
 */
package ai.cyvato.si_script.bean.tts;

public class MakeBraleViaAccountInfo {
    public int commonSoundCount;
    public int proSoundCount;
    public int currency;
}

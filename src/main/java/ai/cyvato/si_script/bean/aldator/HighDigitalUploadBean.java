/*
 * Pairs an optional figure step with an optional sound step and decides whether one half is still
 * to be done.
 */
package ai.cyvato.si_script.bean.aldator;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;

import java.io.Serializable;

public class HighDigitalUploadBean implements Serializable {

    public DigitalUploadStepBean digitalBean;
    public SoundUploadStepBean soundBean;

    public static boolean isHighDigital(HighDigitalUploadBean hdu) {
        return hdu != null;
    }

    /**
     * Returns true only for FIGURE with no soundBean, or for SOUND with no digitalBean. A null
     * argument or any other enum value gives false.
     */
    public static boolean isNeedContinue(HighDigitalUploadBean hdu, HighDigitalCustomTypeEnum enm) {
        boolean is = false;
        if (enm == null || hdu == null) return is;
        if (hdu.soundBean == null && enm == HighDigitalCustomTypeEnum.FIGURE) is = true;
        if (hdu.digitalBean == null && enm == HighDigitalCustomTypeEnum.SOUND) is = true;
        return is;
    }
}

/*
 * Routes a digital purchase result back to the sound upload screen: a successful sound purchase
 * goes to the pay dialog helper, and any failure reruns the sound purchase check.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

public class BuyDigitalCallback implements BuyDigitalManager.ConfirmTipDialogListener {
    public final DigitalSoundUploadActivity activity;

    public BuyDigitalCallback(DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalTypeEnum, Object[] objects) {
        // Success for any other type is ignored, as is the objects array.
        if (digitalTypeEnum == DigitalTypeEnum.SOUND) {
            activity.payDialogHelper.onBuySuccess(HighDigitalCustomTypeEnum.SOUND);
        }
    }

    @Override
    public void onFailure() {
        activity.buyManager.checkBuy(DigitalTypeEnum.SOUND, false);
    }
}

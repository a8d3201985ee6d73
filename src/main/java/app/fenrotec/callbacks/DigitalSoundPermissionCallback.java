/*
 * Purchase dialog listener for DigitalSoundUploadActivity. On failure it resets the activity's
 * payDialogHelper; on success it informs the helper only when the purchased custom type is SOUND.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

//the purchase callback of the DigitalSoundUploadActivity
public class DigitalSoundPermissionCallback implements BuyDigitalManager.HighConfirmTipDialogListener{
    public final DigitalSoundUploadActivity activity;

    public DigitalSoundPermissionCallback(final DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.payDialogHelper.reset(null);
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalTypeEnum, HighDigitalCustomTypeEnum highDigitalCustomTypeEnum) {
        // Any other custom type does nothing here, and the digital type is not checked.
        if(highDigitalCustomTypeEnum == HighDigitalCustomTypeEnum.SOUND){
            activity.payDialogHelper.onCustomTypePurchased(
                    HighDigitalCustomTypeEnum.SOUND);
        }
    }
}

/*
 * ConfirmTipDialogListener whose success and failure callbacks are both empty, so registering it
 * silences purchase results.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;

public class EmptyBuyDigitalListener implements BuyDigitalManager.ConfirmTipDialogListener {

    public EmptyBuyDigitalListener(DigitalCountProvider manager) {
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalType, Object[] params) {
    }

    @Override
    public void onFailure() {
    }
}

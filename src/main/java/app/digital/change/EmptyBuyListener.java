/*
 * Implements the buy-confirmation listener with empty success and failure handlers; the fragment
 * passed to the constructor is not kept.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;

public class EmptyBuyListener implements
        BuyDigitalManager.ConfirmTipDialogListener {
    public EmptyBuyListener(SelectDigitalFragment owner) {
    }

    @Override
    public void onSuccess(DigitalTypeEnum typeEnum, Object[] objects) {

    }

    @Override
    public void onFailure() {

    }
}

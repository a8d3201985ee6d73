package app.digital.change;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;

/**
 * Purchase and cancel events are ignored, and the constructor keeps no reference to the fragment.
 */
public class EmptyBuyListener implements
        BuyDigitalManager.BuyListener {
    public EmptyBuyListener(SelectDigitalFragment owner) {
    }

    @Override
    public void onDigitalBought(DigitalTypeEnum typeEnum, Object[] objects) {

    }

    @Override
    public void onBuyCancel() {

    }
}

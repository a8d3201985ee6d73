/*
 * Handles the buttons of the manager's buy dialog. Both buttons close the dialog if it is showing.
 * Confirm also starts the purchase through BuyDigitalTimeManager.buyDigitalTime, using beans
 * passed in the dialog's argument array.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;

import app.ui.dialog.ConfirmDialog;

public class BuyDigitalTimeListener implements ConfirmDialog.ConfirmDialogListener {
    public final BuyDigitalTimeManager manager;

    public BuyDigitalTimeListener(BuyDigitalTimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm(String tag, Object[] androidBridging) {
        if (this.manager.buyDialog != null && this.manager.buyDialog.isShowing()) {
            this.manager.buyDialog.dismiss();
        }
        // The array must hold at least two entries with a BuyDigitalTimeItemBean at index 1. A
        // DigitalBean at index 0 is passed along, otherwise null is sent in its place. With fewer
        // entries, or another type at index 1, nothing is bought.
        if (androidBridging != null && androidBridging.length > 1 && (androidBridging[0] instanceof DigitalBean) && (androidBridging[1] instanceof BuyDigitalTimeItemBean)) {
            BuyDigitalTimeManager.buyDigitalTime(this.manager, (DigitalBean) androidBridging[0], (BuyDigitalTimeItemBean) androidBridging[1]);
        } else if (androidBridging != null && androidBridging.length > 1 && (androidBridging[1] instanceof BuyDigitalTimeItemBean)) {
            BuyDigitalTimeManager.buyDigitalTime(this.manager, null, (BuyDigitalTimeItemBean) androidBridging[1]);
        }
    }

    @Override
    public void onCancel(String tag, Object[] androidBridging) {
        if (this.manager.buyDialog != null && this.manager.buyDialog.isShowing()) {
            this.manager.buyDialog.dismiss();
        }
    }
}

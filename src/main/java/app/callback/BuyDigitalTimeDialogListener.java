/*
 * Handles the two buttons of the manager's tip dialog. It reads the dialog, the recharge callback
 * and the extras from the shared BuyDigitalTimeManager fields each time a button is clicked.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyDigitalTimeManager;

import app.ui.dialog.ConfirmDialog;

/**
 * Tip dialog before buying digital time. Confirm closes it and passes manager.extras to
 * onRecharge; cancel only closes it.
 */
public class BuyDigitalTimeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final BuyDigitalTimeManager manager;

    public BuyDigitalTimeDialogListener(BuyDigitalTimeManager buyDigitalTimeManager) {
        this.manager = buyDigitalTimeManager;
    }

    @Override
    public void onConfirm(String str, Object[] objArr) {
        // The dialog may be null or already hidden, so dismiss runs only while it is showing;
        // onRecharge is still called either way.
        if (this.manager.tipDialog != null && this.manager.tipDialog.isShowing()) {
            this.manager.tipDialog.dismiss();
        }
        BuyDigitalTimeManager.OnBuyDigitalTimeListener listener = this.manager.callback;
        if (listener != null) {
            listener.onRecharge(this.manager.extras);
        }
    }

    @Override
    public void onCancel(String str, Object[] objArr) {
        if (this.manager.tipDialog == null || !this.manager.tipDialog.isShowing()) {
            return;
        }
        this.manager.tipDialog.dismiss();
    }
}

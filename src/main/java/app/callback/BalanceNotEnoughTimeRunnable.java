/*
 * Shows the insufficient-balance prompt for buying digital time. It reads the
 * BuyDigitalTimeManager from its AccountBalanceCallback owner and builds the manager's tipDialog
 * with a BuyDigitalTimeDialogListener if none exists. It then fills in the title, message and
 * button texts and shows the dialog. Because tipDialog lives on the manager, a dialog already
 * stored there is reused and relabelled here.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.manager.AccountBalanceCallback;

import app.ui.dialog.ConfirmDialog;

public final class BalanceNotEnoughTimeRunnable
implements Runnable {
    public final AccountBalanceCallback owner;

    @Override
    public final void run() {
        AccountBalanceCallback accountBalanceCallback = this.owner;
        BuyDigitalTimeManager buyDigitalTimeManager = accountBalanceCallback.manager;
        // The dialog is created only when absent, so an existing tipDialog keeps the listener it
        // was built with.
        if (buyDigitalTimeManager.tipDialog == null) {
            buyDigitalTimeManager.tipDialog = new ConfirmDialog(buyDigitalTimeManager.activity, new BuyDigitalTimeDialogListener(buyDigitalTimeManager), false);
        }
        buyDigitalTimeManager.tipDialog.title = buyDigitalTimeManager.activity.getString(R.string.tv_recharge_balance_not_enough);
        buyDigitalTimeManager.tipDialog.setMessage(buyDigitalTimeManager.activity.getString(R.string.tv_recharge_balance_not_enough_tip));
        buyDigitalTimeManager.tipDialog.cancelText = buyDigitalTimeManager.activity.getString(R.string.tv_buy_digital_cancel);
        buyDigitalTimeManager.tipDialog.confirmText = buyDigitalTimeManager.activity.getString(R.string.tv_recharge_go_to_recharge);
        // When the dialog is already visible, a second run only updates the texts and does not
        // call show() again.
        if (!buyDigitalTimeManager.tipDialog.isShowing()) {
            buyDigitalTimeManager.tipDialog.show();
        }
    }

    public BalanceNotEnoughTimeRunnable(AccountBalanceCallback accountBalanceCallback) {
        this.owner = accountBalanceCallback;
    }
}

/*
 * Shows the balance-shortage dialog of the owning callback's BuyScriptManager. The dialog is
 * created on the first run and reused after that. Each run sets the title, message and both button
 * texts from string resources again before showing it.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyScriptManager;

import app.ui.dialog.ConfirmDialog;

public final class BalanceNotEnoughRunnable
implements Runnable {
    public final BalanceQueryCallback owner;

    @Override
    public final void run() {
        BuyScriptManager buyScriptManager = this.owner.manager;
        // The dialog is built once and cached on the manager, with a RechargeDialogListener2 for
        // its buttons. Later runs only refresh its texts.
        if (buyScriptManager.balanceDialog == null) {
            buyScriptManager.balanceDialog = new ConfirmDialog(buyScriptManager.activity, new RechargeDialogListener2(buyScriptManager), false);
        }
        ConfirmDialog dialog = buyScriptManager.balanceDialog;
        dialog.title = buyScriptManager.activity.getString(R.string.tv_recharge_balance_not_enough);
        dialog.setMessage(buyScriptManager.activity.getString(R.string.tv_recharge_balance_not_enough_tip));
        dialog.cancelText = buyScriptManager.activity.getString(R.string.tv_buy_digital_cancel);
        dialog.confirmText = buyScriptManager.activity.getString(R.string.tv_recharge_go_to_recharge);
        // Skipping show() when the dialog is visible lets this runnable be posted again without
        // showing the dialog a second time.
        if (!buyScriptManager.balanceDialog.isShowing()) {
            buyScriptManager.balanceDialog.show();
        }
    }

    public BalanceNotEnoughRunnable(BalanceQueryCallback buyScriptHolder) {
        this.owner = buyScriptHolder;
    }
}

/*
 * Reacts to the buttons of BuyScriptManager's balance dialog. Confirm closes the dialog and opens
 * RechargeActivity from the manager's activity; cancel only closes it.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.account.RechargeActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class RechargeDialogListener2 implements ConfirmDialog.ConfirmDialogListener {

    public final BuyScriptManager manager;

    public RechargeDialogListener2(BuyScriptManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm(String text, Object[] objects) {
        if (manager.balanceDialog != null && manager.balanceDialog.isShowing()) {
            manager.balanceDialog.dismiss();
        }
        // Navigation does not depend on the dialog. Confirm opens the recharge screen even when
        // balanceDialog is null or already hidden.
        Intent intent = new Intent(manager.activity, RechargeActivity.class);
        manager.activity.startActivity(intent);
    }

    @Override
    public void onCancel(String seed, Object[] objects) {
        if (manager.balanceDialog != null && manager.balanceDialog.isShowing()) {
            manager.balanceDialog.dismiss();
        }
    }
}

/*
 * Confirm dialog listener for the BraleViaDialogController's dialog. Both buttons dismiss the
 * dialog if it is showing, and confirm then starts RechargeActivity from the controller's context.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.account.RechargeActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class RechargeDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final BraleViaDialogController owner;

    public RechargeDialogListener(BraleViaDialogController k) {
        this.owner = k;
    }

    @Override
    public void onConfirm(String tag, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        // The recharge screen opens after the dismiss step, even when no dialog was showing.
        Intent intent = new Intent(owner.context, RechargeActivity.class);
        owner.context.startActivity(intent);
    }

    @Override
    public void onCancel(String tag, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}

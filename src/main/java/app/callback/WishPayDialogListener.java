/*
 * Listener for the recharge prompt. Either button dismisses the owner's recharge dialog if it is
 * showing, and marks the payment as failed on the wish-words view when one is set. Confirm then
 * opens RechargeActivity from the owner's context.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.account.RechargeActivity;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class WishPayDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final BlessingWordsManager owner;

    public WishPayDialogListener(BlessingWordsManager w) {
        owner = w;
    }


    @Override
    public void onConfirm(String tag, Object... args) {
        if (owner.rechargeDialog != null && owner.rechargeDialog.isShowing()) {
            owner.rechargeDialog.dismiss();
        }

        if (owner.wishWordsView != null) {
            ((WishWordsLayout) owner.wishWordsView).onPayFailed();
        }
        Intent intent = new Intent(owner.context, RechargeActivity.class);
        owner.context.startActivity(intent);
    }

    /**
     * Cancel does the same cleanup as confirm but starts no activity.
     */
    @Override
    public void onCancel(String tag, Object... args) {
        if (owner.rechargeDialog != null && owner.rechargeDialog.isShowing()) {
            owner.rechargeDialog.dismiss();
        }

        if (owner.wishWordsView != null) {
            ((WishWordsLayout) owner.wishWordsView).onPayFailed();
        }
    }
}

/*
 * Both buttons close the owner's buy dialog. Confirm then calls buyWishWords, and cancel calls
 * onPayFailed on the wish words view if one is attached.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import app.ui.dialog.ConfirmDialog;

/**
 * Buy dialog of the blessings: confirm buys one with the balance, cancel gives up.
 */
public class BuyWishWordsListener implements ConfirmDialog.ConfirmDialogListener {
    public final BlessingWordsManager owner;

    public BuyWishWordsListener(BlessingWordsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String tag, Object... args) {
        // There is no null check here, so buyDialog must exist before either button fires.
        owner.buyDialog.dismiss();
        owner.buyWishWords();
    }

    @Override
    public void onCancel(String tag, Object... args) {
        owner.buyDialog.dismiss();
        // The stored view is cast to WishWordsLayout, so it must be one.
        if (owner.wishWordsView != null) {
            ((WishWordsLayout) owner.wishWordsView).onPayFailed();
        }
    }
}

/*
 * Runnable that shows the recharge prompt on the BraleViaDialogController. It creates the
 * controller's ConfirmDialog once with a RechargeDialogListener, refreshes the title, message and
 * button texts on each run, and shows the dialog only if it is not already showing.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import app.ui.dialog.ConfirmDialog;

public final class ShowRechargeDialogTask implements Runnable {

    public final BuyBraleViaQueryCallback owner;
    public final MakeBraleViaBean braleVia;

    public ShowRechargeDialogTask(BuyBraleViaQueryCallback owner, MakeBraleViaBean braleVia) {
        this.owner = owner;
        this.braleVia = braleVia;
    }

    @Override
    public final void run() {
        BuyBraleViaQueryCallback owner = this.owner;
        MakeBraleViaBean braleVia = this.braleVia;
        BraleViaDialogController manager = owner.owner;
        // If the activity, pkg or braleVia is null, the prompt is skipped silently.
        if (manager.activity != null && manager.pkg != null && braleVia != null) {
            if (manager.dialog == null) {
                manager.dialog = new ConfirmDialog(manager.activity, new RechargeDialogListener(manager), false);
            }

            ConfirmDialog dialog = manager.dialog;
            dialog.title = manager.activity.getString(R.string.tv_recharge_balance_not_enough);
            dialog.setMessage(manager.activity.getString(R.string.tv_recharge_balance_not_enough_tip));
            dialog.cancelText = manager.activity.getString(R.string.tv_buy_digital_cancel);
            dialog.confirmText = manager.activity.getString(R.string.tv_recharge_go_to_recharge);
            if (!manager.dialog.isShowing()) {
                manager.dialog.show();
            }

        }
    }
}

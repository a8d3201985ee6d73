package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import app.listener.evnedor.NavigateToMainCallback;
import app.listener.evnedor.EvneDorBuyListener;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

/**
 * Runs after a script purchase. The manager's listener, when set, must be a
 * EvneDorBuyListener.
 */
public final class BuyScriptSuccessAction
        implements Runnable {
    public final BuyScriptManager.BuyScriptCallback callback;
    public final boolean success;

    public BuyScriptSuccessAction(BuyScriptManager.BuyScriptCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        BuyScriptManager.BuyScriptCallback callback = this.callback;
        boolean success = this.success;
        // The toast and the detail refresh below happen only when success is false. The
        // add-success dialog is shown in both cases.
        if (!success) {
            MediaUtil.showToast(callback.manager.activity.getString(R.string.tv_buy_success));
        }
        BuyScriptManager.OnBuyListener listener = callback.manager.listener;
        if (listener != null) {
            EvneDorBuyListener callback2 = (EvneDorBuyListener) listener;
            if (!success) {
                callback2.activity.refreshDetail();
            }
            EvneDorDetailActivity activity = callback2.activity;
            // The dialog is created once and reused; its title, content and button texts are reset
            // on every run.
            if (activity.addSuccessDialog == null) {
                activity.addSuccessDialog = new ConfirmDialog(activity.activity, new NavigateToMainCallback(activity), false);
            }
            ConfirmDialog dialog = activity.addSuccessDialog;
            dialog.title = activity.activity.getString(R.string.tv_script_store_add_success);
            dialog.setMessage(activity.activity.getString(R.string.tv_script_store_add_success_tip));
            dialog.cancelText = activity.activity.getString(R.string.tv_close);
            dialog.confirmText = activity.activity.getString(R.string.tv_script_store_go_to_main);
            // Skips show() when the dialog is already visible, so repeated runs don't reopen it.
            if (!activity.addSuccessDialog.isShowing()) {
                activity.addSuccessDialog.show();
            }
        }
    }
}

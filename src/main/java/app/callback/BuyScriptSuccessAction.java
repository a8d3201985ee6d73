/*
 * After a script purchase, optionally toasts and refreshes the detail screen, then shows the
 * detail activity's confirm dialog offering to go to the main screen. That dialog is created once
 * with a NavigateToMainCallback, kept on the activity and reused, with its title, message and
 * button texts reset on every run.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyScriptCallback;
import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import app.listener.evnedor.NavigateToMainCallback;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

/**
 * Runs after a script purchase. The manager's listener, when set, must be a
 * app.listener.evnedor.BuyScriptCallback.
 */
public final class BuyScriptSuccessAction
        implements Runnable {
    public final BuyScriptCallback callback;
    /**
     * When false, the purchase toast is shown and requestDetail reloads the detail screen; when
     * true, both steps are skipped.
     */
    public final boolean success;

    public BuyScriptSuccessAction(BuyScriptCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        BuyScriptCallback callback = this.callback;
        boolean success = this.success;
        if (!success) {
            MediaUtil.showToast(callback.manager.activity.getString(R.string.tv_buy_success));
        }
        // With no listener set, the action ends after the optional toast.
        BuyScriptManager.BuyCallback listener = callback.manager.listener;
        if (listener != null) {
            app.listener.evnedor.BuyScriptCallback callback2 = (app.listener.evnedor.BuyScriptCallback) listener;
            if (!success) {
                callback2.activity.requestDetail();
            }
            EvneDorDetailActivity activity = callback2.activity;
            // Lazy creation stores one dialog on the activity for all later runs, and the
            // isShowing check keeps a second show call from being made while it is already
            // visible.
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ConfirmDialog(activity.activity, new NavigateToMainCallback(activity), false);
            }
            ConfirmDialog dialog = activity.confirmDialog;
            dialog.title = activity.activity.getString(R.string.tv_script_store_add_success);
            dialog.setMessage(activity.activity.getString(R.string.tv_script_store_add_success_tip));
            dialog.cancelText = activity.activity.getString(R.string.tv_close);
            dialog.confirmText = activity.activity.getString(R.string.tv_script_store_go_to_main);
            if (!activity.confirmDialog.isShowing()) {
                activity.confirmDialog.show();
            }
        }
    }
}

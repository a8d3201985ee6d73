/*
 * Both buttons close the manager's confirm dialog if it exists and is showing. Only confirm then
 * calls queryBalance, so the dialog is already closed when the balance step begins.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyScriptManager;

/**
 * The buy confirm dialog of the script store: confirming checks the balance before paying.
 */
public class BuyConfirmListener implements app.ui.dialog.ConfirmDialog.ConfirmDialogListener {
    public final BuyScriptManager manager;

    public BuyConfirmListener(BuyScriptManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm(String tag, Object... args) {
        // The null and isShowing checks let this run when the dialog was never built or is already
        // closed.
        if (manager.confirmDialog != null && manager.confirmDialog.isShowing()) {
            manager.confirmDialog.dismiss();
        }
        manager.queryBalance();
    }

    @Override
    public void onCancel(String tag, Object... args) {
        if (manager.confirmDialog != null && manager.confirmDialog.isShowing()) {
            manager.confirmDialog.dismiss();
        }
    }
}

/*
 * Shows the helper's loading dialog, creating it only on the first run. Later runs reuse that same
 * dialog and skip show while it is already visible.
 */
package app.callback;

import app.dialog.LoadingDialog;

public final class ShowLoadingDialogTask implements Runnable {
    public final DigitalPurchaseHelper owner;

    public ShowLoadingDialogTask(DigitalPurchaseHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        if (owner.loadingDialog == null) {
            owner.loadingDialog = new LoadingDialog(owner.context);
        }
        if (!owner.loadingDialog.isShowing()) {
            owner.loadingDialog.show();
        }
    }
}

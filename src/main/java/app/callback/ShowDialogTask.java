/*
 * Shows the InviteProxyManager's loading dialog with the requested cancelability. It acts only
 * when the dialog exists and is not yet visible, so a run while the dialog is showing keeps the
 * earlier setting.
 */
package app.callback;

import android.app.Dialog;

import app.dialog.LoadingDialog;

public final class ShowDialogTask implements Runnable {

    public final InviteProxyManager owner;
    public final boolean cancelable;

    public ShowDialogTask(InviteProxyManager owner, boolean cancelable) {
        this.owner = owner;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        Dialog dialog = owner.loadingDialog;
        if (dialog != null && !dialog.isShowing()) {
            LoadingDialog loadingDialog = owner.loadingDialog;
            // The flag is stored on the LoadingDialog and also passed to Dialog.setCancelable,
            // which decides whether the back key closes the dialog.
            loadingDialog.cancelable = cancelable;
            loadingDialog.setCancelable(cancelable);
            owner.loadingDialog.show();
        }
    }
}

package app.callback;

import android.app.Dialog;

/**
 * Dismisses the manager's dialog only when it exists and is showing.
 */
public final class DismissDialogTask22 implements Runnable {
    public final AgreementRequestCallback callback;

    @Override
    public final void run() {
        Dialog dialog = callback.manager.dialog;
        if (dialog != null && dialog.isShowing()) {
            callback.manager.dialog.dismiss();
        }
    }

    public DismissDialogTask22(AgreementRequestCallback callback) {
        this.callback = callback;
    }
}

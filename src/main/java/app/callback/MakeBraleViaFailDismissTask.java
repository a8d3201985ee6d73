/*
 * When run, dismisses the owner's loading dialog if it exists and is showing, so running it again
 * after the dialog has closed does nothing.
 */
package app.callback;

import android.app.Dialog;

public final class MakeBraleViaFailDismissTask implements Runnable {
    public final MakeBraleViaCallback callback;

    @Override
    public final void run() {
        Dialog loadingDialog = callback.owner.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            callback.owner.loadingDialog.dismiss();
        }
    }

    public MakeBraleViaFailDismissTask(MakeBraleViaCallback callback) {
        this.callback = callback;
    }
}

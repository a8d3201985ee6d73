/*
 * Closes the loading dialog of the controller behind the given MakeBraleViaCallback, reached
 * through owner.owner. It does nothing when that dialog is null or already hidden.
 */
package app.callback;

import android.app.Dialog;

public final class MakeBraleViaReplyDismissTask implements Runnable {

    public final MakeBraleViaCallback owner;

    public MakeBraleViaReplyDismissTask(MakeBraleViaCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Dialog loadingDialog = owner.owner.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            owner.owner.loadingDialog.dismiss();
        }
    }
}

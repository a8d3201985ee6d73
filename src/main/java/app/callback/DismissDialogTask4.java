package app.callback;

import android.app.Dialog;

public final class DismissDialogTask4 implements Runnable {

    public final MakeBraleViaCallback owner;

    public DismissDialogTask4(MakeBraleViaCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Dialog progressDialog = owner.manager.progressDialog;
        // Only a dialog that exists and is showing is dismissed, so repeated runs do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.manager.progressDialog.dismiss();
        }
    }
}

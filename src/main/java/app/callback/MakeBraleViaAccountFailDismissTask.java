/*
 * Dismisses the loading dialog of the callback's owner. It reads the field once into a local for
 * the visibility check.
 */
package app.callback;

import android.app.Dialog;

public final class MakeBraleViaAccountFailDismissTask implements Runnable {
    public final MakeBraleViaAccountCallback owner;

    @Override
    public final void run() {
        MakeBraleViaAccountCallback callback = this.owner;

        // A dialog that is null or already hidden is skipped.
        Dialog dialog = callback.owner.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            // The dismiss call reads the field again instead of using the local, so it acts on
            // whatever dialog is stored at that moment.
            callback.owner.loadingDialog.dismiss();
        }

    }

    public MakeBraleViaAccountFailDismissTask(MakeBraleViaAccountCallback callback) {
        super();
        this.owner = callback;
    }
}

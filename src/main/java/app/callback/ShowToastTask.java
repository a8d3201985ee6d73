/*
 * Runnable that dismisses the owner's loading dialog if it is showing and then toasts the given
 * message.
 */
package app.callback;

import android.app.Dialog;

import app.media.MediaUtil;

public final class ShowToastTask implements Runnable {
    public final MakeBraleViaAccountCallback owner;
    public final String message;

    @Override
    public final void run() {
        MakeBraleViaAccountCallback callback = this.owner;
        String message = this.message;

        // Checking isShowing first means dismiss is called only on a dialog that exists and is
        // open.
        Dialog dialog = callback.owner.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            callback.owner.loadingDialog.dismiss();
        }

        MediaUtil.showToast(message);
    }

    public ShowToastTask(MakeBraleViaAccountCallback callback, String message) {
        super();
        this.owner = callback;
        this.message = message;
    }
}

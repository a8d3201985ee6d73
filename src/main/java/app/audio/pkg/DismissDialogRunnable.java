/*
 * Closes the activity's pendingDialog after a failed upload request, but only when the dialog
 * exists and is showing; otherwise it does nothing.
 */
package app.audio.pkg;

import android.app.Dialog;

public final class DismissDialogRunnable implements Runnable {
    public final AudioUploadCallback callback;

    public DismissDialogRunnable(AudioUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Dialog pendingDialog = callback.activity.pendingDialog;
        if (pendingDialog != null && pendingDialog.isShowing()) {
            callback.activity.pendingDialog.dismiss();
        }
    }
}

/*
 * Closes the activity's pendingDialog when it exists and is showing. UploadErrorRunnable posts it
 * after its error toast, so the dialog is closed in a separate posted task.
 */
package app.audio.pkg;

import android.app.Dialog;

public final class HideDialogRunnable implements Runnable {
    public final AudioUploadCallback callback;

    public HideDialogRunnable(AudioUploadCallback callback) {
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

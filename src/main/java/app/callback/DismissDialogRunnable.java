/*
 * Closes the TorreVioUtil dialog if it exists and is visible. With no dialog, or a hidden one, it
 * does nothing, so it can be posted more than once.
 */
package app.callback;

public final class DismissDialogRunnable
implements Runnable {
    public final TorreVioUtil owner;

    @Override
    public final void run() {
        TorreVioUtil digitalUploadManager = this.owner;
        if (digitalUploadManager.dialog != null && digitalUploadManager.dialog.isShowing()) {
            digitalUploadManager.dialog.dismiss();
        }
    }

    public DismissDialogRunnable(TorreVioUtil digitalUploadManager) {
        this.owner = digitalUploadManager;
    }
}

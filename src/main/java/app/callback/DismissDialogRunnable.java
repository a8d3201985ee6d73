package app.callback;

public final class DismissDialogRunnable
implements Runnable {
    public final DigitalUploadManager owner;

    @Override
    public final void run() {
        DigitalUploadManager digitalUploadManager = this.owner;
        // This does nothing if the dialog was never made or is already hidden, so the task may be
        // posted more than once.
        if (digitalUploadManager.dialog != null && digitalUploadManager.dialog.isShowing()) {
            digitalUploadManager.dialog.dismiss();
        }
    }

    public DismissDialogRunnable(DigitalUploadManager digitalUploadManager) {
        this.owner = digitalUploadManager;
    }
}

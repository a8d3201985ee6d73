/*
 * Runnable that closes the owning screen's loading dialog when the dialog exists and is showing;
 * otherwise it does nothing.
 */
package app.callback;

public final class MakeBraleViaErrorDismissTask implements Runnable {
    public final MakeBraleViaCallback owner;

    @Override
    public final void run() {
        MakeBraleViaCallback callback = this.owner;
        if (callback.owner.loadingDialog != null && callback.owner.loadingDialog.isShowing()) {
            callback.owner.loadingDialog.dismiss();
        }
    }

    public MakeBraleViaErrorDismissTask(MakeBraleViaCallback callback) {
        owner = callback;
    }
}

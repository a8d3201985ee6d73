/*
 * Hides the helper's loading dialog when it exists and is showing, and otherwise does nothing, so
 * running it again has no further effect.
 */
package app.callback;

public final class DismissAldaTorDialogTask implements Runnable {
    public final DigitalPurchaseHelper owner;

    public DismissAldaTorDialogTask(DigitalPurchaseHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }
}

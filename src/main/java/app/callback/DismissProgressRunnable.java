/*
 * Posted from the finally block of BuyDigitalTimeRequestCallback.onSuccess to close the manager's
 * loading dialog, which must be non-null by then.
 */
package app.callback;

public final class DismissProgressRunnable implements Runnable {
    public final BuyDigitalTimeRequestCallback owner;

    public DismissProgressRunnable(BuyDigitalTimeRequestCallback buyDigitalTimeRequestCallback) {
        this.owner = buyDigitalTimeRequestCallback;
    }

    @Override
    public final void run() {
        this.owner.manager.loadingDialog.dismiss();
    }
}

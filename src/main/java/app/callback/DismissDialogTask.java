/*
 * Dismisses the manager's buyDialog with no null or showing check, so the dialog must already
 * exist when this runs.
 */
package app.callback;

public final class DismissDialogTask implements Runnable {
    public final BuyDigitalTimeRequestCallback owner;

    public DismissDialogTask(BuyDigitalTimeRequestCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        owner.manager.buyDialog.dismiss();
    }
}

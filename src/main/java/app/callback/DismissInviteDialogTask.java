/*
 * Closes the InviteProxyManager's loading dialog, but only when it exists and is showing. A run
 * before the dialog is created, or a second run, does nothing.
 */
package app.callback;

public final class DismissInviteDialogTask implements Runnable {

    public final InviteProxyManager owner;

    public DismissInviteDialogTask(InviteProxyManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.loadingDialog != null
                && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }
}

/*
 * Hides the outer loading dialog of a MakeBraleViaDialogHost when it exists and is showing, and
 * does nothing otherwise.
 */
package app.callback;

public final class DismissProgressTask implements Runnable {
    public final MakeBraleViaDialogHost owner;

    public DismissProgressTask(MakeBraleViaDialogHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        if (owner.outer.loadingDialog != null && owner.outer.loadingDialog.isShowing()) {
            owner.outer.loadingDialog.dismiss();
        }
    }
}

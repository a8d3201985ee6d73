/*
 * Has the same body as DismissProgressTask: hides the host's outer loading dialog when it exists
 * and is showing, and otherwise does nothing.
 */
package app.callback;

public final class DismissProgressTaskAlt implements Runnable {
    public final MakeBraleViaDialogHost owner;

    public DismissProgressTaskAlt(MakeBraleViaDialogHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        if (owner.outer.loadingDialog != null && owner.outer.loadingDialog.isShowing()) {
            owner.outer.loadingDialog.dismiss();
        }
    }
}

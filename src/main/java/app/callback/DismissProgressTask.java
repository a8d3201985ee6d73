package app.callback;

public final class DismissProgressTask implements Runnable {
    public final BraleViaDialogController.MakeBraleViaDialogHost owner;

    public DismissProgressTask(BraleViaDialogController.MakeBraleViaDialogHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        // These guards let it run when the dialog was never created or is already closed.
        if (owner.outer.progressDialog != null && owner.outer.progressDialog.isShowing()) {
            owner.outer.progressDialog.dismiss();
        }
    }
}

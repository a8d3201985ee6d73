package app.callback;

public final class DismissProgressTaskAlt implements Runnable {
    public final BraleViaDialogController.MakeBraleViaDialogHost owner;

    public DismissProgressTaskAlt(BraleViaDialogController.MakeBraleViaDialogHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        // Same guarded dismiss as DismissProgressTask.
        if (owner.outer.progressDialog != null && owner.outer.progressDialog.isShowing()) {
            owner.outer.progressDialog.dismiss();
        }
    }
}

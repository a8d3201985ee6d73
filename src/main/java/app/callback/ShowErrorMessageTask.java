package app.callback;

import app.media.MediaUtil;

public final class ShowErrorMessageTask implements Runnable {
    public final BraleViaDialogController.MakeBraleViaDialogHost owner;
    public final String message;

    public ShowErrorMessageTask(BraleViaDialogController.MakeBraleViaDialogHost host, String text) {
        owner = host;
        message = text;
    }

    @Override
    public final void run() {
        // Closes any open progress dialog first. The toast shows even when no dialog exists.
        if (owner.outer.progressDialog != null && owner.outer.progressDialog.isShowing()) {
            owner.outer.progressDialog.dismiss();
        }
        MediaUtil.showToast(message);
    }
}

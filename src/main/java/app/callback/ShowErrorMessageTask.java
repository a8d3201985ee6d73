/*
 * Hides the host's outer loading dialog if it is showing, then toasts the stored message.
 */
package app.callback;

import app.media.MediaUtil;

public final class ShowErrorMessageTask implements Runnable {
    public final MakeBraleViaDialogHost owner;
    public final String message;

    public ShowErrorMessageTask(MakeBraleViaDialogHost host, String text) {
        owner = host;
        message = text;
    }

    @Override
    public final void run() {
        if (owner.outer.loadingDialog != null && owner.outer.loadingDialog.isShowing()) {
            owner.outer.loadingDialog.dismiss();
        }
        // The toast is shown whether or not a dialog was present.
        MediaUtil.showToast(message);
    }
}

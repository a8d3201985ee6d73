/*
 * When run, dismisses the dialog of the TtsSelectRecordCallback's outer object if it exists and is
 * showing, so a repeated run does nothing.
 */
package app.callback;

import android.app.Dialog;

public final class TtsSelectRecordFailDismissTask implements Runnable {
    public final TtsSelectRecordCallback callback;

    @Override
    public final void run() {
        Dialog dialog = callback.outer.dialog;
        if (dialog != null && dialog.isShowing()) {
            callback.outer.dialog.dismiss();
        }
    }

    public TtsSelectRecordFailDismissTask(TtsSelectRecordCallback callback) {
        this.callback = callback;
    }
}

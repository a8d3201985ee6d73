/*
 * Closes the recording screen's pending dialog when the loading dialog's close control fires. The
 * null and isShowing checks make it do nothing when that dialog was never created or is already
 * hidden.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;
import app.dialog.LoadingDialog;


public final class RecordDialogCloseListener implements LoadingDialog.CloseListener {
    public final RecordBraleViaActivity activity;
    
    @Override
    public final void onClose() {
        RecordBraleViaActivity ac = activity;
        if (ac.pendingDialog != null && ac.pendingDialog.isShowing()) {
            ac.pendingDialog.dismiss();
        }
    }

    public RecordDialogCloseListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}

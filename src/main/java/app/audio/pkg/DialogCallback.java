/*
 * Listener for the recording success screen's confirm dialog. Confirm closes the tip dialog if it
 * is showing, then finishes the activity with RESULT_OK; cancel does nothing.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.app.Activity;

import app.ui.dialog.ConfirmDialog;

public class DialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final RecordBraleViaSuccessActivity activity;

    public DialogCallback(RecordBraleViaSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        // The dialog is dismissed before finishing so it is not left showing over a finishing
        // activity.
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onCancel(String tag, Object[] params) {

    }

}

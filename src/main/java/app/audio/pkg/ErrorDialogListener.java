/*
 * Handles both buttons of the activity's checkNoiseResultDialog. Each button first closes that
 * dialog when it exists and is showing. Confirm then runs the noise check again through
 * startNoiseCheck, and cancel finishes the activity. The tag and params arguments are not used.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.ui.dialog.ConfirmDialog;

public class ErrorDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final RecordBraleViaActivity activity;

    public ErrorDialogListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        if (activity.checkNoiseResultDialog != null && activity.checkNoiseResultDialog.isShowing()) {
            activity.checkNoiseResultDialog.dismiss();
        }
        activity.startNoiseCheck();
    }

    @Override
    public void onCancel(String tag, Object[] params) {
        if (activity.checkNoiseResultDialog != null && activity.checkNoiseResultDialog.isShowing()) {
            activity.checkNoiseResultDialog.dismiss();
        }
        activity.finish();
    }
}

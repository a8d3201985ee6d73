/*
 * Confirm-dialog listener for MainActivity: both confirm and cancel close the activity's
 * appointment dialog, and the tag and params are ignored.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import app.ui.dialog.ConfirmDialog;

public class MainLoadingDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    public final MainActivity activity;

    public MainLoadingDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        // The null and isShowing checks let this run safely when the dialog was never created or
        // has already closed.
        if (activity.appointmentDialog != null && activity.appointmentDialog.isShowing()) {
            activity.appointmentDialog.dismiss();
        }
    }

    @Override
    public void onCancel(String tag, Object[] params) {
        if (activity.appointmentDialog != null && activity.appointmentDialog.isShowing()) {
            activity.appointmentDialog.dismiss();
        }
    }
}

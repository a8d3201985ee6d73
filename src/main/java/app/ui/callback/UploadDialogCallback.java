/*
 * Listener for the upload-failure dialog. Confirming dismisses the exit dialog if it is showing
 * and then opens the synthesis dialog.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import app.ui.dialog.ConfirmDialog;

public class UploadDialogCallback implements ConfirmDialog.ConfirmDialogListener
{
    public final AudioActivity activity;
    public UploadDialogCallback(AudioActivity activity) { this.activity = activity; }

    @Override
    public void onCancel(String tag, Object[] extra) {}
    @Override
    public void onConfirm(String tag, Object[] extra) {
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) activity.exitDialog.dismiss();
        activity.showSynthesisDialog();
    }
}

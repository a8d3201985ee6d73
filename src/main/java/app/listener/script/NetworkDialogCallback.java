/*
 * When the confirm dialog is accepted, closes the owning activity's optionDialog if it is showing
 * and then opens the upload dialog; cancel does nothing.
 */
package app.listener.script;

import app.ui.dialog.ConfirmDialog;

public class NetworkDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final ChooseAudioTaskListener owner;

    public NetworkDialogCallback(ChooseAudioTaskListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String msg, Object[] param) {
        // The null and isShowing checks mean dismiss is called only on a dialog that exists and is
        // visible.
        if (owner.activity.optionDialog != null && owner.activity.optionDialog.isShowing()) {
            owner.activity.optionDialog.dismiss();
        }
        owner.activity.showUploadDialog();
    }

    @Override
    public void onCancel(String msg, Object[] param) {

    }
}

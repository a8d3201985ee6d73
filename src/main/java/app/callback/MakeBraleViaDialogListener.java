/*
 * Listens to the controller's confirm dialog. Both buttons dismiss the dialog when it is showing,
 * and confirm also forwards the chosen bean to the controller's listener through onSelected.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import app.ui.dialog.ConfirmDialog;

public class MakeBraleViaDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final BraleViaDialogController owner;

    public MakeBraleViaDialogListener(BraleViaDialogController controller) {
        owner = controller;
    }

    @Override
    public void onConfirm(String tag, Object[] objects) {
        // The dialog is dismissed before the listener is notified, so onSelected runs with the
        // dialog already closing.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        if (owner.listener != null) {
            // objects must hold a MakeBraleViaBean first. The second argument passed on is always
            // null.
            owner.listener.onSelected((MakeBraleViaBean) objects[0], null);
        }
    }

    @Override
    public void onCancel(String tag, Object[] objects) {
        // Cancel only dismisses the dialog and does not notify the listener.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}

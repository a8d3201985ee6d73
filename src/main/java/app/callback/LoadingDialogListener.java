/*
 * Listens to the rename input dialog held by TorreVioUtil. Confirming closes the dialog and
 * reports true with the new name to the owner's listener, if one is set. Cancelling only closes
 * the dialog and reports nothing.
 */
package app.callback;

import app.ui.dialog.RenameDialog;

public class LoadingDialogListener implements RenameDialog.InputDialogListener {

    public final TorreVioUtil owner;

    public LoadingDialogListener(TorreVioUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String newName, Object[] seed) {
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        if (owner.listener != null) {
            owner.listener.onResult(true, newName);
        }
    }

    @Override
    public void onCancel(String name, Object[] seed) {
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}

/*
 * Confirm dialog listener for the dialog held by a RefreshHelper. Both buttons dismiss that dialog
 * if it is showing, and confirm then opens DraftActivity from the helper's context.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.video.DraftActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class DraftDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final RefreshHelper helper;

    public DraftDialogListener(RefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm(String tag, Object[] extras) {
        if (helper.dialog != null && helper.dialog.isShowing()) {
            helper.dialog.dismiss();
        }
        // The draft screen starts even when the dialog was null or already closed.
        helper.context.startActivity(new Intent(helper.context, DraftActivity.class));
    }

    @Override
    public void onCancel(String tag, Object[] extras) {
        if (helper.dialog != null && helper.dialog.isShowing()) {
            helper.dialog.dismiss();
        }
    }
}

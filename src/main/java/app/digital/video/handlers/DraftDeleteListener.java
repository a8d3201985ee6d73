/*
 * Handles the delete confirmation dialog: both buttons close it, and confirm also deletes the
 * draft whose id DraftFragment put in args[0] as a Long, then sends 0x3E9 so the list reloads
 * without that draft.
 */
package app.digital.video.handlers;

import android.app.Dialog;

import app.ui.dialog.ConfirmDialog;

import app.media.MediaUtil;

public class DraftDeleteListener implements ConfirmDialog.ConfirmDialogListener {

    public final DraftFragment fragment;

    public DraftDeleteListener(DraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String tag, Object[] objects) {
        Dialog dialog = fragment.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.deleteDialog.dismiss();
        }

        long id = (Long) objects[0];
        MediaUtil.deleteNetworkMedia(id);

        fragment.loadHandler.sendEmptyMessage(0x3E9);
    }

    @Override
    public void onCancel(String s, Object[] objects) {
        Dialog dialog = fragment.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.deleteDialog.dismiss();
        }
    }
}

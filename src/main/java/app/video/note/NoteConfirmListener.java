/*
 * Handles the confirm dialog's buttons for a VideoNoteHelper: both buttons close
 * helper.confirmDialog if it is showing, and confirm then opens the notes player.
 */
package app.video.note;

import android.app.Dialog;

import app.ui.dialog.ConfirmDialog;

/**
 * 监听dialog窗口的确认与取消按钮的接口
 */
public class NoteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final VideoNoteHelper helper;

    public NoteConfirmListener(VideoNoteHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(String key, Object[] args) {
        Dialog dialog = helper.confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            helper.confirmDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String key, Object[] args) {
        Dialog dialog = helper.confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            helper.confirmDialog.dismiss();
        }
        // Runs even when the dialog was null or already closed.
        helper.openPlayer();
    }
}

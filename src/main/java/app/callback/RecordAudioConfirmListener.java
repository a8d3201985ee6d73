/*
 * Handles both buttons of the controller's confirm dialog: each closes it, and confirm passes a
 * MakeBraleViaBean to the controller's checkCount.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import app.ui.dialog.ConfirmDialog;

/**
 * The recording notes were read: confirm checks the remaining count of the package in args[0].
 */
public class RecordAudioConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public final BraleViaDialogController owner;

    public RecordAudioConfirmListener(BraleViaDialogController controller) {
        owner = controller;
    }

    @Override
    public void onConfirm(String tag, Object... args) {
        owner.confirmDialog.dismiss();
        // Only a MakeBraleViaBean in the first slot reaches checkCount; null, empty or other args
        // end after the dismiss.
        if (args != null && args.length > 0 && args[0] instanceof MakeBraleViaBean) {
            owner.checkCount((MakeBraleViaBean) args[0]);
        }
    }

    @Override
    public void onCancel(String tag, Object... args) {
        owner.confirmDialog.dismiss();
    }
}

package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.ui.dialog.RecordCloseDialog;

public final class RecordDialogCloseListener implements RecordCloseDialog.CloseListener {
    public final RecordBraleViaActivity activity;
    
    @Override
    public final void onClose() {
        RecordBraleViaActivity ac = activity;
        if (ac.pendingDialog != null && ac.pendingDialog.isShowing()) {
            ac.pendingDialog.dismiss();
        }
    }

    public RecordDialogCloseListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}

package app.script.dir;

import app.dialog.TipDialog;

/** Tip dialog listener that does nothing on success. */
public final class EmptySuccessListener implements TipDialog.TipDialogListener {
    /**
     * Shared instance for tip dialogs that need no action on success.
     */
    public static final EmptySuccessListener INSTANCE = new EmptySuccessListener();
    @Override
    public void onSuccess() {
    }
}

/*
 * Builds a new ConfirmDialog on every run, stores it in the manager's dialog field and shows it.
 * The dialog's confirm goes to JumpToMainListener, and its cancel button is hidden.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.ui.dialog.ConfirmDialog;

public final class ShowWishCommitDialogTask implements Runnable {
    public final CommitBlessingCallback owner;

    public ShowWishCommitDialogTask(CommitBlessingCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        BlessingWordsManager manager = owner.owner;
        // Replaces manager.dialog; this task does not dismiss an earlier dialog held in that
        // field.
        manager.dialog = new ConfirmDialog(manager.context, new JumpToMainListener(manager), false);
        ((ConfirmDialog) manager.dialog).title = manager.context.getString(R.string.tv_record_audio_script_success);
        ((ConfirmDialog) manager.dialog).setMessage(manager.context.getString(R.string.tv_buy_wish_words_commit_tip));
        ((ConfirmDialog) manager.dialog).confirmText = manager.context.getString(R.string.tv_i_see);
        ((ConfirmDialog) manager.dialog).cancelable = true;
        ((ConfirmDialog) manager.dialog).setCancelVisible(false);
        if (!manager.dialog.isShowing()) {
            manager.dialog.show();
        }
    }
}

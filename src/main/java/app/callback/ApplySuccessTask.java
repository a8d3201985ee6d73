/*
 * Toasts the move-into-folder success text, read from the string resources through
 * owner.owner.activity, and then runs the follow-up task.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

/**
 * The scripts are in the folder: a toast, then the caller's follow-up.
 */
public final class ApplySuccessTask implements Runnable {
    public final ApplyResultCallback owner;
    public final Runnable onSuccessTask;

    public ApplySuccessTask(ApplyResultCallback owner, Runnable onSuccessTask) {
        this.owner = owner;
        this.onSuccessTask = onSuccessTask;
    }

    @Override
    public void run() {
        MediaUtil.showToast(owner.owner.activity.getString(R.string.tv_move_into_dir_success));
        // When onSuccessTask is null, the toast is the only effect.
        if (onSuccessTask != null) {
            onSuccessTask.run();
        }
    }
}

/*
 * Runnable for the local video picker that calls updateFolderSelection(true) and then closes
 * loadingDialog; FolderSelectListener makes the same call with false.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;

public final class DismissVideoDialogTask implements Runnable {
    public final ChooseVideoActivity activity;

    public DismissVideoDialogTask(ChooseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateFolderSelection(true);
        // The isShowing check skips dismiss when the dialog has already been closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

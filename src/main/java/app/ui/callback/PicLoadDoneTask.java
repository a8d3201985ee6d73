/*
 * Completes the album load started by LoadPicFoldersTask: it refreshes the album view from the new
 * folder list, then dismisses the loading dialog if it is still showing.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;

//加载完成
public final class PicLoadDoneTask implements Runnable {

    public final ChoosePicActivity activity;

    public PicLoadDoneTask(ChoosePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChoosePicActivity activity = this.activity;
        activity.updateAlbumView(true);
        // The check skips dismiss when the dialog has already closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

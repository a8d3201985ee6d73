/*
 * Carries a message from the notes video player's callback and shows it as a toast through
 * MediaUtil when run, so code holding the message can post the toast as a Runnable to another
 * thread or handler.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.media.MediaUtil;

public final class ToastRunnable implements Runnable {
    public final NotesVideoPlayerActivity.VideoCallback activity;
    public final String message;

    public ToastRunnable(NotesVideoPlayerActivity.VideoCallback activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        NotesVideoPlayerActivity.VideoCallback videoCallback = this.activity;
        String message = this.message;
        BaseActivity baseActivity = videoCallback.outer;
        int i = NotesVideoPlayerActivity.flag;
        MediaUtil.showToast(message);
    }
}

/*
 * Runnable posted by OnlineAudioCallback when conversion succeeds but the screen's finished flag
 * is false. It first closes the progress dialog, then toasts tv_asr_init_error.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class DismissAsrErrorTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public DismissAsrErrorTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
        MediaUtil.showToastRes(activity.activity, ai.cyvato.si_script.R.string.tv_asr_init_error);
    }
}

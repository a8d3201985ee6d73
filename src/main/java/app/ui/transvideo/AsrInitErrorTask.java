/*
 * Runnable that shows tv_asr_init_error as a toast on the online-video screen; unlike
 * DismissAsrErrorTask, it leaves any progress dialog open.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class AsrInitErrorTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public AsrInitErrorTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MediaUtil.showToastRes(activity.activity, ai.cyvato.si_script.R.string.tv_asr_init_error);
    }
}

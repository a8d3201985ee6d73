/*
 * Runnable that toasts tv_asr_init_param_error on the online-video screen and leaves any progress
 * dialog as it is; only the string differs from AsrInitErrorTask.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class AsrParamErrorTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public AsrParamErrorTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MediaUtil.showToastRes(activity.activity, ai.cyvato.si_script.R.string.tv_asr_init_param_error);
    }
}

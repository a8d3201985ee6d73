/*
 * Runnable posted by OnlineAudioCallback when conversion fails or yields an empty path. It closes
 * the progress dialog, then toasts tv_download_audio_fail.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class DownloadAudioErrorTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public DownloadAudioErrorTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
        MediaUtil.showToastRes(activity.activity, ai.cyvato.si_script.R.string.tv_download_audio_fail);
    }
}

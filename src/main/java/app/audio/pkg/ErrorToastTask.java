/*
 * Shows an error message as a toast and stops the list's refresh indicator, so a failed request
 * does not leave the indicator running.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.SoundListCallback;

import app.media.MediaUtil;

public final class ErrorToastTask implements Runnable {
    public final SoundListCallback activity;
    public final String message;

    @Override
    public final void run() {
        MediaUtil.showToast(message);
        activity.activity.refreshLayout.setRefreshing(false);
    }

    public ErrorToastTask(SoundListCallback activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}

package app.digital.change;

import app.media.MediaUtil;

/**
 * Shows the message before calling updateView(false). The refresh spinner is left running, unlike
 * in ShowDataStopRefreshRunnable.
 */
public final class ToastStopLoadingRunnable implements Runnable {
    public final BackgroundListCallback owner;
    public final String message;

    @Override
    public final void run() {
        String msg = this.message;
        BackgroundListCallback callback = this.owner;
        {
            MediaUtil.showToast(msg);
            callback.owner.updateView(false);
        }
    }

    public ToastStopLoadingRunnable(BackgroundListCallback callback, String msg) {
        this.owner = callback;
        this.message = msg;
    }
}

/*
 * Toasts the given message, then redraws the BackgroundListCallback's fragment with
 * updateView(false), both in one run.
 */
package app.digital.change;

import app.media.MediaUtil;

public final class ToastStopLoadingRunnable implements Runnable {
    public final BackgroundListCallback owner;
    public final String message;

    @Override
    public final void run() {
        {
            MediaUtil.showToast(this.message);
            this.owner.owner.updateView(false);
        }
    }

    public ToastStopLoadingRunnable(BackgroundListCallback callback, String msg) {
        this.owner = callback;
        this.message = msg;
    }
}

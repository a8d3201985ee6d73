package app.exchange;

import app.media.MediaUtil;

/**
 * Shows the message as a toast, then refreshes the record list of the callback's fragment.
 */
public final class ToastRefreshTask implements Runnable {
    public final TimeConsumeFragment.TimeConsumeCallback owner;

    public final String message;



    public ToastRefreshTask(TimeConsumeFragment.TimeConsumeCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        TimeConsumeFragment.TimeConsumeCallback callback = this.owner;
        String msg = this.message;

        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        MediaUtil.showToast("" + msg);
        TimeConsumeFragment.refreshRecordList(callback.owner);
    }
}

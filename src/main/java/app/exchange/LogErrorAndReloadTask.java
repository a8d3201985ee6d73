/*
 * Runnable that shows an order request's error message as a toast, then redraws the owning
 * OrderListFragment list through refreshList.
 */
package app.exchange;

import app.media.MediaUtil;

public final class LogErrorAndReloadTask implements Runnable {

    public final OrderResponseCallback callback;
    public final String errorMessage;

    public LogErrorAndReloadTask(OrderResponseCallback callback, String message) {
        this.callback = callback;
        this.errorMessage = message;
    }

    @Override
    public final void run() {
        OrderResponseCallback callback = this.callback;
        String message = this.errorMessage;
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null on.
        MediaUtil.showToast("" + message);
        OrderListFragment.refreshList(callback.owner);
    }
}

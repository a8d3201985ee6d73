/*
 * Runnable that shows a failed diamond order response's message as a toast, then redraws the list
 * from the orders already held.
 */
package app.exchange;

import app.media.MediaUtil;

public final class ReportErrorAndReloadTask implements Runnable {

    public final DiamondOrderCallback callback;
    public final String errorMessage;

    public ReportErrorAndReloadTask(DiamondOrderCallback callback, String message) {
        this.callback = callback;
        this.errorMessage = message;
    }

    @Override
    public final void run() {
        DiamondOrderCallback callback = this.callback;
        String message = this.errorMessage;
        // "" + message turns a null message into the text "null".
        MediaUtil.showToast("" + message);
        DiamondConsumeFragment.refreshOrderList(callback.fragment);
    }
}

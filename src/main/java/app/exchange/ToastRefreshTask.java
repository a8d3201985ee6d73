/*
 * Runnable that shows an unsuccessful time consumption response's message as a toast and hides the
 * refresh spinner; the list redraw comes from TimeEndRefreshAndReloadTask.
 */
package app.exchange;

import app.media.MediaUtil;

final class ToastRefreshTask implements Runnable {

    private final TimeConsumeCallback owner;
    private final String message;

    ToastRefreshTask(TimeConsumeCallback callback, String msg) {
        this.owner = callback;
        this.message = msg;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(this.message);
        this.owner.fragment.refreshLayout.setRefreshing(false);
    }
}

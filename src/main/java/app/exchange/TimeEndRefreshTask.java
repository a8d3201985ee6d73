/*
 * Runnable that only hides the TimeConsumeFragment refresh spinner; TimeConsumeCallback runs it on
 * the UI thread after a failed request.
 */
package app.exchange;

public final class TimeEndRefreshTask implements Runnable {

    public final TimeConsumeCallback owner;

    public TimeEndRefreshTask(TimeConsumeCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.fragment.refreshLayout.setRefreshing(false);
    }
}

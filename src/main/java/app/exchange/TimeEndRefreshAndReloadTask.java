/*
 * Runnable posted at the end of every TimeConsumeCallback.onSuccess: it hides the refresh spinner,
 * then posts a redraw of the records list through refreshRecordList.
 */
package app.exchange;

public final class TimeEndRefreshAndReloadTask implements Runnable {

    public final TimeConsumeCallback owner;

    public TimeEndRefreshAndReloadTask(TimeConsumeCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        TimeConsumeFragment fragment = this.owner.fragment;
        fragment.refreshLayout.setRefreshing(false);
        TimeConsumeFragment.refreshRecordList(fragment);
    }
}

package app.exchange;

/**
 * Posted from finally in TimeConsumeCallback: stops the spinner and redraws the records after
 * every onSuccess outcome.
 */
public final class TimeEndRefreshAndReloadTask implements Runnable {

    public final TimeConsumeCallback owner;

    public TimeEndRefreshAndReloadTask(TimeConsumeCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        TimeConsumeCallback callback = this.owner;
        TimeConsumeFragment fragment = callback.fragment;
        fragment.refreshLayout.setRefreshing(false);
        TimeConsumeFragment.refreshRecordList(fragment);
    }
}

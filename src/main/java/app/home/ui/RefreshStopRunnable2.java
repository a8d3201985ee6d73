package app.home.ui;

/**
 * Stops the refresh indicator on host.host's refresh layout.
 */
public final class RefreshStopRunnable2 implements Runnable {
    public final AccountCallback host;

    public RefreshStopRunnable2(AccountCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.refreshLayout.setRefreshing(false);
    }
}

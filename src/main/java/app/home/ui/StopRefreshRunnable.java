package app.home.ui;

/*
 * Stops the refreshing animation of the home fragment's SwipeRefreshLayout.
 */
public final class StopRefreshRunnable implements Runnable {

    public final HomeFragment host;

    public StopRefreshRunnable(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // This only stops the spinner; no data is reloaded here.
        this.host.swipeRefreshLayout.setRefreshing(false);
    }
}

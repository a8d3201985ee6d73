/*
 * Calls updateView(true) on the fragment held by BackgroundListCallback, then stops that
 * fragment's refresh spinner, in that order.
 */
package app.digital.change;

public final class ShowDataStopRefreshRunnable implements Runnable {
    public final BackgroundListCallback owner;

    @Override
    public final void run() {
        BackgroundListCallback callback = this.owner;
        {
            callback.owner.updateView(true);
            callback.owner.refreshLayout.setRefreshing(false);
        }
    }

    public ShowDataStopRefreshRunnable(BackgroundListCallback callback) {
        this.owner = callback;
    }
}

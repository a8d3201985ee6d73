/*
 * Stops only the refresh spinner of the callback's GreenSceneFragment2 and leaves the list view
 * untouched.
 */
package app.digital.change;

public final class StopRefreshRunnable implements Runnable {
    public final BackgroundListCallback owner;

    @Override
    public final void run() {
        this.owner.owner.refreshLayout.setRefreshing(false);
    }

    public StopRefreshRunnable(BackgroundListCallback callback) {
        this.owner = callback;
    }
}

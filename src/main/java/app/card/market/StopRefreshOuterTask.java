/*
 * Stops the refresh spinner on the ModelMarketFragment held in the PrivateThemeCallback's owner
 * field.
 */
package app.card.market;

public final class StopRefreshOuterTask implements Runnable {
    public final PrivateThemeCallback callback;

    public StopRefreshOuterTask(PrivateThemeCallback privateThemeCallback) {
        this.callback = privateThemeCallback;
    }

    @Override
    public final void run() {
        callback.owner.refreshLayout.setRefreshing(false);
    }
}

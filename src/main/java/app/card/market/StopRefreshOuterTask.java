package app.card.market;

/**
 * Ends the pull-to-refresh spinner of the market fragment that owns this callback.
 */
public final class StopRefreshOuterTask implements Runnable {
    public final ModelMarketFragment.PrivateThemeCallback callback;

    public StopRefreshOuterTask(ModelMarketFragment.PrivateThemeCallback privateThemeCallback) {
        this.callback = privateThemeCallback;
    }

    @Override
    public final void run() {
        callback.this$0.refreshLayout.setRefreshing(false);
    }
}

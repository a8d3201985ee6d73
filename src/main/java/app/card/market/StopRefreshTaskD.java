package app.card.market;

/**
 * Ends the pull-to-refresh spinner of the market fragment that owns this callback.
 */
public final class StopRefreshTaskD implements Runnable {
    public final ModelMarketFragment.TemplateCallback callback;

    public StopRefreshTaskD(ModelMarketFragment.TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        callback.this$0.refreshLayout.setRefreshing(false);
    }
}

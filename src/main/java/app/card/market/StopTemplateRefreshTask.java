/*
 * Stops the refresh spinner on the ModelMarketFragment held in the top-level TemplateCallback's
 * owner field.
 */
package app.card.market;

public final class StopTemplateRefreshTask implements Runnable {
    public final TemplateCallback callback;

    public StopTemplateRefreshTask(TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        callback.owner.refreshLayout.setRefreshing(false);
    }
}

/*
 * Stops the refresh spinner on the MyModelFragment reached through a
 * MyModelFragment.ThemeMarketCallback.
 */
package app.card.market;

public final class StopRefreshTaskB implements Runnable {
    public final MyModelFragment.ThemeMarketCallback callback;

    public StopRefreshTaskB(MyModelFragment.ThemeMarketCallback themeMarketCallback) {
        this.callback = themeMarketCallback;
    }

    @Override
    public final void run() {
        callback.this$0.refreshLayout.setRefreshing(false);
    }
}

/*
 * Stops the refresh spinner on the MyModelFragment reached through a
 * MyModelFragment.PrivateThemeCallback.
 */
package app.card.market;

public final class StopRefreshTaskC implements Runnable {
    public final MyModelFragment.PrivateThemeCallback callback;

    public StopRefreshTaskC(MyModelFragment.PrivateThemeCallback privateThemeCallback) {
        this.callback = privateThemeCallback;
    }

    @Override
    public final void run() {
        callback.this$0.refreshLayout.setRefreshing(false);
    }
}

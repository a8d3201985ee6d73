/*
 * Stops the store fragment's pull-to-refresh spinner. StoreRequestCallback queues it after each
 * successful response, whether or not parsing worked.
 */
package app.pririro.ui;

public final class StopRefreshTask implements Runnable {
    public final StoreRequestCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.fragment.refreshLayout.setRefreshing(false);
    }

    public StopRefreshTask(StoreRequestCallback storeRequestCallback) {
        this.callback = storeRequestCallback;
    }
}

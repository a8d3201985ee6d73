/*
 * Runnable that hides the refresh spinner of the OrderListFragment owned by an
 * OrderResponseCallback.
 */
package app.exchange;

public final class StopRefreshIndicatorTask implements Runnable {

    public final OrderResponseCallback owner;

    public StopRefreshIndicatorTask(OrderResponseCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.owner.refreshLayout.setRefreshing(false);
    }
}

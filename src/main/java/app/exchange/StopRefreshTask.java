/*
 * Runnable that hides the refresh spinner of the OrderResponseCallback's OrderListFragment and
 * does nothing else.
 */
package app.exchange;

public final class StopRefreshTask implements Runnable {

    public final OrderResponseCallback owner;

    public StopRefreshTask(OrderResponseCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        owner.owner.refreshLayout.setRefreshing(false);
    }
}

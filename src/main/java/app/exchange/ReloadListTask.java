/*
 * Runnable that redraws the OrderListFragment owned by an OrderResponseCallback through
 * refreshList.
 */
package app.exchange;

public final class ReloadListTask implements Runnable {

    public final OrderResponseCallback owner;

    public ReloadListTask(OrderResponseCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        OrderListFragment owner = this.owner.owner;
        OrderListFragment.refreshList(owner);
    }
}

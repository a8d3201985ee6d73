/*
 * Serves as the recharge adapter's load-more listener for an OrderListFragment; it only keeps the
 * fragment it is given.
 */
package app.exchange;

import app.order.list.RechargeAdapter;

public class OrderSelectListener implements RechargeAdapter.RechargeLoadMoreListener {
    public final OrderListFragment owner;

    public OrderSelectListener(OrderListFragment owner) {
        this.owner = owner;
    }


}

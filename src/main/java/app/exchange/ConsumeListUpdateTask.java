/*
 * Runnable that mirrors an OrderListFragment's order list into its RechargeAdapter, redraws the
 * list, and shows the empty view only when the fragment holds no orders.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.OrderBean;

import android.view.View;

import app.order.list.RechargeAdapter;

import java.util.List;

/**
 * Reload the current consumption list.
 */
public final class ConsumeListUpdateTask implements Runnable {

    public final OrderListFragment owner;

    public ConsumeListUpdateTask(OrderListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        OrderListFragment fragment = this.owner;
        RechargeAdapter adapter = fragment.adapter;
        List<OrderBean> orders = fragment.orders;

        // The adapter list is cleared before copying, so each run replaces the rows instead of
        // appending to them; a null fragment list leaves the adapter empty.
        adapter.orders.clear();
        if (orders != null)
            adapter.orders.addAll(orders);

        adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(fragment.orders.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Runnable that copies a DiamondConsumeFragment's orders into its DiamondConsumeAdapter, redraws
 * the list and toggles the empty view; refreshOrderList posts it to the UI thread.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.OrderBean;

import android.view.View;

import app.order.list.DiamondConsumeAdapter;

import java.util.List;

/**
 * Reload the diamonds list.
 */
public final class DiamondListUpdateTask implements Runnable {

    public final DiamondConsumeFragment owner;

    public DiamondListUpdateTask(DiamondConsumeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        DiamondConsumeFragment fragment = this.owner;
        DiamondConsumeAdapter adapter = fragment.adapter;
        List<OrderBean> orders = fragment.orders;

        // Clearing first makes the adapter mirror the fragment list rather than append to it.
        adapter.orders.clear();
        if (orders != null)
            adapter.orders.addAll(orders);

        adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(fragment.orders.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

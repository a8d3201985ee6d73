/*
 * Swipe-to-refresh handler for OrderListFragment that keeps the spinner showing and restarts
 * paging from the first page.
 */
package app.exchange;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ConsumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final OrderListFragment owner;

    public ConsumeRefreshListener(OrderListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onRefresh() {
        OrderListFragment fragment = this.owner;
        fragment.refreshLayout.setRefreshing(true);
        // Page and hasMore are reset before requestOrders, so the request starts again from the
        // first page.
        fragment.page = 0;
        fragment.hasMore = true;
        fragment.requestOrders();
    }
}

/*
 * Swipe-to-refresh handler that restarts the diamond order list from the first page, keeping the
 * current filter, through resetAndLoadOrders.
 */
package app.exchange;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DiamondRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DiamondConsumeFragment owner;

    public DiamondRefreshListener(DiamondConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onRefresh() {
        this.owner.resetAndLoadOrders();
    }
}

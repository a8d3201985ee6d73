/*
 * Pull-to-refresh handler for EvneDorFragment: it resets paging to page 0 with hasMore set, so the
 * callback's page-0 branch clears items, then reloads.
 */
package c.a.a.b.b.evnedor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Listener for refreshing the layout.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EvneDorFragment owner;

    public RefreshListener(final EvneDorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.refreshLayout.setRefreshing(true);
        owner.pageNum = 0;
        owner.hasMore = true;
        owner.loadScripts();
    }
}

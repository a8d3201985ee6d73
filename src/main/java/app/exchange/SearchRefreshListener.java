/*
 * Swipe-to-refresh handler that reloads the time consumption records from the first page, keeping
 * the current search or model filter.
 */
package app.exchange;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final TimeConsumeFragment owner;

    SearchRefreshListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onRefresh() {
        this.owner.resetAndLoadRecords();
    }
}

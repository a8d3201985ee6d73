package app.exchange;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TimeConsumeFragment owner;


    public SearchRefreshListener(TimeConsumeFragment owner) {
        this.owner = owner;
    }

    /**
     * Pull-to-refresh reloads through the same reset path as a new search or a new filter.
     */
    @Override
    public final void onRefresh() {
        TimeConsumeFragment fragment = this.owner;

        int i = TimeConsumeFragment.DEFAULT_TYPE;
        fragment.resetAndLoadRecords();
    }
}

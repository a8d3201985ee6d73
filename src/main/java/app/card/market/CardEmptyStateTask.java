/*
 * Ends the pull-to-refresh spinner on ModelMarketFragment and, depending on whether cards is
 * empty, shows either netErrorView or recyclerView while emptyView stays hidden. notifyClearModel
 * then gets true only when no cards remain.
 */
package app.card.market;

import android.view.View;

public final class CardEmptyStateTask implements Runnable {
    public final PrivateThemeCallback callback;

    public CardEmptyStateTask(PrivateThemeCallback privateThemeCallback) {
        this.callback = privateThemeCallback;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.owner;
        fragment.refreshLayout.setRefreshing(false);
        // Cards kept from earlier loads stay on screen; only an empty list shows the error view.
        if (fragment.cards.size() == 0) {
            fragment.netErrorView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        fragment.notifyClearModel(fragment.cards.size() == 0);
    }
}

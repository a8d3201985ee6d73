/*
 * Stops the refresh spinner of the screen reached through owner.owner, then shows the
 * network-error view if its card list is empty or the list otherwise, and reports emptiness
 * through notifyClearModel.
 */
package app.card.market;

import android.view.View;

public final class RefreshRunnable implements Runnable {
   public final MarketCallback owner;

    @Override
    public void run() {
    this.owner.owner.refreshLayout.setRefreshing(false);
    if (this.owner.owner.cards.size() == 0) {
        this.owner.owner.netErrorView.setVisibility(View.VISIBLE);
        this.owner.owner.emptyView.setVisibility(View.GONE);
        this.owner.owner.recyclerView.setVisibility(View.GONE);
    } else {
        this.owner.owner.netErrorView.setVisibility(View.GONE);
        this.owner.owner.emptyView.setVisibility(View.GONE);
        this.owner.owner.recyclerView.setVisibility(View.VISIBLE);
    }
    this.owner.owner.notifyClearModel(this.owner.owner.cards.size() == 0);
}

    public RefreshRunnable(MarketCallback owner) {
        super();
        this.owner = owner;
    }
}

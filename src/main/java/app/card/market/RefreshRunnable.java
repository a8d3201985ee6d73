package app.card.market;

import android.view.View;

/**
 * Ends a market request: stops the spinner, shows the network error only when no card is listed,
 * and reports emptiness to the fragment.
 */
public final class RefreshRunnable implements Runnable {
   public final ModelMarketFragment.MarketCallback owner;

    @Override
    public void run() {
    this.owner.fragment.refreshLayout.setRefreshing(false);
    if (this.owner.fragment.cards.size() == 0) {
        this.owner.fragment.netErrorView.setVisibility(View.VISIBLE);
        this.owner.fragment.emptyView.setVisibility(View.GONE);
        this.owner.fragment.recyclerView.setVisibility(View.GONE);
    } else {
        this.owner.fragment.netErrorView.setVisibility(View.GONE);
        this.owner.fragment.emptyView.setVisibility(View.GONE);
        this.owner.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
    this.owner.fragment.notifyClearModel(this.owner.fragment.cards.size() == 0);
}

    public RefreshRunnable(ModelMarketFragment.MarketCallback owner) {
        super();
        this.owner = owner;
    }
}

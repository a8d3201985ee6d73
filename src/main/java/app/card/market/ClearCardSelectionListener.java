/*
 * Serves as the market adapter's load-more listener, but its one method clears the card selection
 * through ModelMarketFragment.resetSelection with position -1 and no URL.
 */
package app.card.market;

import app.card.adapter.ModelCardAdapter;

public class ClearCardSelectionListener implements ModelCardAdapter.LoadMoreListener {
    public final ModelMarketFragment owner;

    public ClearCardSelectionListener(ModelMarketFragment owner) {
        this.owner = owner;
    }

    public void clearSelection() {
        ModelMarketFragment.resetSelection(this.owner, -1, null);
    }
}

/*
 * Rebinds ModelMarketFragment's adapter to its unchanged cards list, then shows emptyView, hides
 * netErrorView and recyclerView, and calls notifyClearModel(true), even if cards still holds
 * items.
 */
package app.card.market;

import android.view.View;

public final class TemplateEmptyStateTask implements Runnable {
    public final TemplateCallback callback;

    public TemplateEmptyStateTask(TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.owner;
        fragment.adapter.setItems(fragment.cards);
        fragment.adapter.notifyDataSetChanged();
        fragment.netErrorView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.notifyClearModel(true);
    }
}

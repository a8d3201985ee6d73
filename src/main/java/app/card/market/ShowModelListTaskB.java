package app.card.market;

/**
 * Shows the empty view with whatever models are held, whatever their count, and always marks the
 * status as empty.
 */
public final class ShowModelListTaskB implements Runnable {
    public final TemplateCallback callback;

    public ShowModelListTaskB(TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.owner;
        fragment.adapter.setItems(fragment.cards);
        fragment.adapter.notifyDataSetChanged();
        fragment.netErrorView.setVisibility(8);
        fragment.emptyView.setVisibility(0);
        fragment.recyclerView.setVisibility(8);
        fragment.notifyClearModel(true);
    }
}

package app.card.market;

/**
 * Shows the empty view with whatever models are held, whatever their count, and always marks the
 * status as empty.
 */
public final class ShowModelListTaskB implements Runnable {
    public final ModelMarketFragment.TemplateCallback callback;

    public ShowModelListTaskB(ModelMarketFragment.TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.this$0;
        fragment.adapter.setData(fragment.models);
        fragment.adapter.notifyDataSetChanged();
        fragment.errorView.setVisibility(8);
        fragment.emptyView.setVisibility(0);
        fragment.listView.setVisibility(8);
        fragment.markStatus(true);
    }
}

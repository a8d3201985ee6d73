package app.card.market;

/**
 * Failure result for the market: stops refreshing and shows the error view instead of the list.
 */
public final class EmptyStateTaskA implements Runnable {
    public final ModelMarketFragment.TemplateCallback callback;

    public EmptyStateTaskA(ModelMarketFragment.TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.this$0;
        fragment.refreshLayout.setRefreshing(false);
        // Models from an earlier load stay on screen, so the error shows only when nothing is
        // held.
        if (fragment.models.size() == 0) {
            fragment.errorView.setVisibility(0);
            fragment.emptyView.setVisibility(8);
            fragment.listView.setVisibility(8);
        } else {
            fragment.errorView.setVisibility(8);
            fragment.emptyView.setVisibility(8);
            fragment.listView.setVisibility(0);
        }
        fragment.markStatus(fragment.models.size() == 0);
    }
}

package app.card.market;

import app.card.adapter.ModelCardAdapter;

import java.util.List;

/**
 * Success result for the market: replaces the held models and picks the card ratio from the
 * current layout.
 */
public final class ApplyRatioListTask implements Runnable {
    public final ModelMarketFragment.TemplateCallback callback;
    public final List list;

    public ApplyRatioListTask(ModelMarketFragment.TemplateCallback templateCallback, List list) {
        this.callback = templateCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.this$0;
        fragment.models.clear();
        fragment.models.addAll(list);
        ModelCardAdapter adapter = fragment.adapter;
        String ratio;
        // horizontal gives "16:9", otherwise "9:16"; the ratio is set before the rebind so the
        // redrawn cards use it.
        if (fragment.horizontal) {
            ratio = "16:9";
        } else {
            ratio = "9:16";
        }
        adapter.ratio = ratio;
        fragment.adapter.setData(fragment.models);
        fragment.adapter.notifyDataSetChanged();
        // An empty result shows the empty view, not the error view, because the load succeeded.
        if (fragment.models.size() == 0) {
            fragment.errorView.setVisibility(8);
            fragment.emptyView.setVisibility(0);
            fragment.listView.setVisibility(8);
        } else {
            fragment.errorView.setVisibility(8);
            fragment.emptyView.setVisibility(8);
            fragment.listView.setVisibility(0);
        }
        fragment.markStatus(fragment.models.size() == 0);
    }
}

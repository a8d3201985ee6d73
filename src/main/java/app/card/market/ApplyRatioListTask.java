/*
 * Replaces the market fragment's cards with a new result, sets the adapter's aspect ratio from the
 * fragment's landscape flag, redraws, and picks which of three views to show. Because it touches
 * views, it must run on the thread that owns them.
 */
package app.card.market;

import android.view.View;

import app.card.adapter.ModelCardAdapter;

import java.util.List;

public final class ApplyRatioListTask implements Runnable {
    public final TemplateCallback callback;
    public final List list;

    public ApplyRatioListTask(TemplateCallback templateCallback, List list) {
        this.callback = templateCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        ModelMarketFragment fragment = callback.owner;
        // Clearing before addAll makes the result replace earlier contents rather than append to
        // them; an empty list leaves cards empty.
        fragment.cards.clear();
        fragment.cards.addAll(list);
        ModelCardAdapter adapter = fragment.adapter;
        String ratio;
        // landscape true gives "16:9" and false gives "9:16"; the ratio is set before setItems and
        // notifyDataSetChanged so the redraw uses it.
        if (fragment.landscape) {
            ratio = "16:9";
        } else {
            ratio = "9:16";
        }
        adapter.aspectRatio = ratio;
        fragment.adapter.setItems(fragment.cards);
        fragment.adapter.notifyDataSetChanged();
        // An empty list shows emptyView and hides the list, and any item shows the list;
        // netErrorView is hidden either way, and notifyClearModel gets the same emptiness.
        if (fragment.cards.size() == 0) {
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        fragment.notifyClearModel(fragment.cards.size() == 0);
    }
}

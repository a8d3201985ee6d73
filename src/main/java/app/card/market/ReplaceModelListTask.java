/*
 * Replaces MyModelFragment's models with a new result and rebinds the adapter. It then shows
 * emptyView if the result is empty or listView otherwise, hiding errorView either way. markStatus
 * then gets whether models ended up empty.
 */
package app.card.market;

import java.util.List;

public final class ReplaceModelListTask implements Runnable {
    public final MyModelFragment.TemplateCallback callback;
    public final List list;

    public ReplaceModelListTask(MyModelFragment.TemplateCallback templateCallback, List list) {
        this.callback = templateCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        MyModelFragment fragment = callback.this$0;
        // clear followed by addAll keeps the same list object, so setData receives the refreshed
        // contents, not stale ones.
        fragment.models.clear();
        fragment.models.addAll(list);
        fragment.adapter.setData(fragment.models);
        fragment.adapter.notifyDataSetChanged();
        // Unlike the refresh-failure tasks, an empty result here shows emptyView rather than
        // errorView.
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

/*
 * Replaces the contents of the watermark screen's support-app adapter with the given items and
 * redraws it. It runs on the UI thread after SupportListCallback has built the list.
 */
package app.ui.watermark;

import c.a.a.b.d.supportapp.SupportAppAdapter;

import java.util.List;

/**
 * 更新支持的应用图标列表
 */
public final class SupportListUpdater implements Runnable {

    public final SupportListCallback owner;
    public final List items;

    public SupportListUpdater(SupportListCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        SupportListCallback owner = this.owner;
        List items = this.items;
        SupportAppAdapter adapter = owner.activity.supportAppAdapter;
        Object[] testBean = new Object[] {};
        // Clearing first means a null list leaves the adapter empty instead of keeping the old
        // entries.
        adapter.apps.clear();
        if (items != null) {
            adapter.apps.addAll(items);
        }
        // extras is reset to an empty array on every update.
        adapter.extras = testBean;
        owner.activity.supportAppAdapter.notifyDataSetChanged();
    }
}

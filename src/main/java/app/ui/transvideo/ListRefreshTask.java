/*
 * Runnable that replaces the support-app adapter's list with a fetched one and redraws it;
 * SupportAppCallback posts it through a view so the adapter changes on the main thread.
 */
package app.ui.transvideo;

import c.a.a.b.d.supportapp.SupportAppAdapter;

import java.util.List;

public final class ListRefreshTask implements Runnable {
    public final SupportAppCallback owner;
    public final List list;

    public ListRefreshTask(SupportAppCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        SupportAppCallback owner = this.owner;
        List list = this.list;
        SupportAppAdapter adapter = owner.activity.appAdapter;
        Object[] extras = new Object[0];
        // The list is cleared first and addAll is skipped on null, so a null result leaves the
        // adapter empty rather than throwing.
        adapter.apps.clear();
        if (list != null) {
            adapter.apps.addAll(list);
        }
        // Extras are reset to an empty array on every refresh.
        adapter.extras = extras;
        owner.activity.appAdapter.notifyDataSetChanged();
    }
}

/*
 * Applies one page of loaded scripts to a directory fragment while holding ScriptDirFragment.LOCK:
 * it updates the shared script list, the loading flag, the no-network and empty views, the
 * adapter, and a one-shot scroll to the top. It is built with the page, a flag that replaces the
 * current list, and a flag that selects the no-network view over the empty view.
 */
package app.script.dir;

import android.view.View;

import java.util.List;

/** Applies a loaded page of scripts to the directory fragment's list and views. */
public final class ApplyListTask implements Runnable {
    public final ScriptDirFragment owner;
    public final List list;
    public final boolean clear;
    public final boolean showEmpty;

    public ApplyListTask(ScriptDirFragment owner, List list, boolean clear, boolean showEmpty) {
        this.owner = owner;
        this.list = list;
        this.clear = clear;
        this.showEmpty = showEmpty;
    }

    @Override
    public void run() {
        ScriptDirFragment owner = this.owner;
        List list = this.list;
        boolean clear = this.clear;
        boolean showEmpty = this.showEmpty;
        synchronized (ScriptDirFragment.LOCK) {
            // Loading stays true when the page is null or shorter than pageSize, which stops
            // ScriptItemActions.loadMore from requesting more. For example, with pageSize 10, a
            // page of 7 gives true.
            owner.loading = list == null || list.size() < owner.pageSize;
            // Both views are hidden first, so at most the one chosen below is shown.
            owner.noNetworkView.setVisibility(View.INVISIBLE);
            owner.emptyView.setVisibility(View.INVISIBLE);
            if (clear) {
                owner.scripts.clear();
                owner.noNetworkView.setVisibility(showEmpty ? View.VISIBLE : View.INVISIBLE);
            }
            if (list != null) {
                owner.scripts.addAll(list);
                // The empty view is never shown while the no-network view has been chosen.
                owner.emptyView.setVisibility(!showEmpty && owner.scripts.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            }
            owner.refreshLayout.setRefreshing(false);
            owner.scriptAdapter.setScripts(owner.scripts, false, true);
            // The scroll happens once; RefreshWhenResumed sets the flag when it reloads.
            if (owner.scrollToTop) {
                owner.recyclerView.scrollToPosition(0);
                owner.scrollToTop = false;
            }
        }
    }
}

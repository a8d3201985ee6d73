/*
 * Connects the swipe-to-refresh gesture to the list fragment: each pull calls
 * ScriptListFragment2.reload to start loading again.
 */
package app.script.dir;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener
implements SwipeRefreshLayout.OnRefreshListener {

    public final ScriptListFragment2 fragment;

    @Override
    public final void onRefresh() {
        fragment.reload();
    }

    public RefreshListener(ScriptListFragment2 scriptListFragment) {
        this.fragment = scriptListFragment;
    }
}

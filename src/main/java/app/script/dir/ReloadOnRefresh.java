package app.script.dir;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Refreshes the fragment when the user pulls to refresh. */
public final class ReloadOnRefresh implements SwipeRefreshLayout.OnRefreshListener {
    public final ScriptDirFragment2 owner;

    public ReloadOnRefresh(ScriptDirFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same refresh() call as a notified refresh while resumed.
        owner.refresh();
    }
}

package app.script.dir;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Loads the first page again when the user pulls to refresh. */
public final class ScriptListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ScriptListFragment owner;

    public ScriptListRefreshListener(ScriptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at the first page and turns the spinner on.
        owner.loadFirstPage();
    }
}

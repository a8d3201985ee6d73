package app.script.dir;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Reloads the directory scripts when the user pulls to refresh. */
public final class ReloadListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ScriptDirFragment owner;

    public ReloadListener(ScriptDirFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same reloadScripts call as a notified refresh.
        owner.reloadScripts();
    }
}

package app.script.dir;

import app.callback2.Callback;

/** Reloads the directory scripts when notified, or marks a refresh as pending while the fragment is not resumed. */
public final class RefreshWhenResumed implements Callback {
    public final ScriptDirFragment fragment;

    public RefreshWhenResumed(ScriptDirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object... args) {
        ScriptDirFragment state = fragment;
        // Not resumed: only flag the refresh so it can run later.
        if (!state.isResumed()) {
            state.pendingRefresh = true;
        } else {
            // Spinner on before reloading. scrollToTop makes ApplyListTask jump to the first item
            // once.
            state.refreshLayout.setRefreshing(true);
            state.reloadScripts();
            state.scrollToTop = true;
        }
    }
}

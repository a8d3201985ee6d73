package app.script.dir;

import app.callback2.Callback;

/** Reloads the list when notified, or marks a reload as pending while the fragment is not resumed. */
public final class ReloadWhenResumed implements Callback {
    public final ScriptListFragment fragment;

    public ReloadWhenResumed(ScriptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object... args) {
        ScriptListFragment state = fragment;
        // Loads now while resumed and flags a scroll to the top. Otherwise onResume runs the
        // deferred load.
        if (state.isResumed()) {
            state.loadFirstPage();
            state.refreshedOnResume = true;
        } else {
            state.reloadPending = true;
        }
    }
}

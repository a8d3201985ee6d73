/*
 * Reacts to a script-change notification. A resumed list fragment shows the spinner and reloads
 * from page one at once, while a paused one sets refreshPending so that onResume reloads later.
 */
package app.script.dir;

import app.callback2.Callback;

public final class ScriptChangeListener implements Callback {
    public final ScriptListFragment2 fragment;

    public ScriptChangeListener(ScriptListFragment2 scriptListFragment) {
        this.fragment = scriptListFragment;
    }

    @Override
    public final void call(Object... args) {
        ScriptListFragment2 scriptListFragment = this.fragment;
        if (scriptListFragment.isResumed()) {
            scriptListFragment.swipeRefresh.setRefreshing(true);
            scriptListFragment.reload();
            scriptListFragment.pendingRefresh = true;
            return;
        }
        scriptListFragment.refreshPending = true;
    }
}

/*
 * Reacts to a digital-change notification for the script list fragment. A resumed fragment
 * refreshes its digital content at once through its RefreshHelper, while a paused one only sets
 * digitalPending, so that its next onResume does the refresh.
 */
package app.script.dir;

import app.callback.RefreshHelper;
import app.callback2.Callback;

public final class DigitalChangeListener implements Callback {
    public final ScriptListFragment2 fragment;

    public DigitalChangeListener(ScriptListFragment2 scriptListFragment) {
        this.fragment = scriptListFragment;
    }

    @Override
    public final void call(Object... args) {
        ScriptListFragment2 scriptListFragment = this.fragment;
        if (scriptListFragment.isResumed()) {
            RefreshHelper refreshHelper = scriptListFragment.refreshHelper;
            if (refreshHelper != null) {
                refreshHelper.refreshDigital();
                return;
            }
            return;
        }
        scriptListFragment.digitalPending = true;
    }
}

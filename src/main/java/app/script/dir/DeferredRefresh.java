package app.script.dir;

import app.callback2.Callback;

/** Refreshes the fragment when notified, or marks a refresh as pending while it is not resumed. */
public final class DeferredRefresh implements Callback {
    public final ScriptDirFragment2 target;

    public DeferredRefresh(ScriptDirFragment2 target) {
        this.target = target;
    }

    @Override
    public void call(Object... args) {
        // While resumed, refresh now and flag the next adapter update to scroll to the top.
        // Otherwise only mark the refresh as pending.
        if (target.isResumed()) {
            target.refresh();
            target.refreshNeeded = true;
        } else {
            target.pendingRefresh = true;
        }
    }
}

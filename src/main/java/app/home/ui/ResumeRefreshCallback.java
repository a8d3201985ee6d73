package app.home.ui;

import app.callback2.Callback;

/*
 * Refreshes the fragment right away while it is resumed; otherwise
 * flags a refresh for the next resume.
 */
public final class ResumeRefreshCallback implements Callback {

    public final MineTabFragment host;

    public ResumeRefreshCallback(MineTabFragment host) {
        this.host = host;
    }

    @Override
    public final void call(Object... args) {
        MineTabFragment fragment = host;
        // A paused fragment sets needRefreshOnResume instead of refreshing now. args are ignored.
        if (fragment.isResumed()) {
            fragment.refreshData();
        } else {
            fragment.needRefreshOnResume = true;
        }
    }
}

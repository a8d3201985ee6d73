/*
 * Reacts to the store notification. A resumed page refreshes at once; any other page sets
 * pendingRefresh, so its next onResume refreshes and clears the flag.
 */
package app.pririro.ui;

import app.callback2.Callback;

public final class ResumeRefreshCallback implements Callback {
    public final PririRoPageFragment fragment;

    @Override // app.callback2.Callback
    public final void call(Object[] objArr) {
        PririRoPageFragment pririRoPageFragment = this.fragment;
        if (pririRoPageFragment.isResumed()) {
            pririRoPageFragment.refresh();
        } else {
            pririRoPageFragment.pendingRefresh = true;
        }
    }

    public ResumeRefreshCallback(PririRoPageFragment pririRoPageFragment) {
        this.fragment = pririRoPageFragment;
    }
}

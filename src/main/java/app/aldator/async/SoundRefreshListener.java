/*
 * Forwards the swipe-to-refresh gesture of the sound list to the fragment's refreshList method.
 * The listener keeps no state besides the fragment.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SoundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SelectAldaTorFragment fragment;

    @Override
    public final void onRefresh() {
        int initialValue = SelectAldaTorFragment.initialValue;
        fragment.refreshList();
    }

    public SoundRefreshListener(SelectAldaTorFragment fragment) {
        this.fragment = fragment;
    }
}

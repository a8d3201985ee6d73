/*
 * Ends a failed AldaTorCallback request by stopping the refresh indicator and choosing between the
 * empty layout and the list from the items already held. Results loaded earlier therefore stay
 * visible after a failure.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.view.View;

import java.util.Objects;

public final class EmptyStateRefreshTask implements Runnable {
    public final AldaTorCallback callback;

    @Override
    public final void run() {
        AldaTorCallback callback = this.callback;
        SelectAldaTorFragment fragment = callback.fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Objects.requireNonNull(fragment);
        fragment.refreshLayout.setRefreshing(false);
        // After either branch, exactly one of the two views is visible.
        if (fragment.items.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public EmptyStateRefreshTask(AldaTorCallback callback) {
        this.callback = callback;
    }
}

/*
 * Ends a ListCallback refresh by stopping the indicator. It then shows the empty layout when the
 * fragment holds no items, and otherwise shows the list. It mirrors EmptyStateRefreshTask, which
 * does the same for AldaTorCallback.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment.ListCallback;

import android.view.View;

import java.util.Objects;

public final class UpdateEmptyStateTask implements Runnable {
    public final ListCallback loader;

    @Override
    public final void run() {
        ListCallback loader = this.loader;
        SelectAldaTorFragment fragment = loader.fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Objects.requireNonNull(fragment);
        fragment.refreshLayout.setRefreshing(false);
        // The check reads fragment.items rather than the adapter, so it reflects any items
        // appended to the fragment list before this task runs.
        if (fragment.items.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public UpdateEmptyStateTask(ListCallback loader) {
        this.loader = loader;
    }
}

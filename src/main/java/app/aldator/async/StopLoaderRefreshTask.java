/*
 * Stops the refresh indicator for a ListCallback's fragment without changing whether the list or
 * the empty layout is shown. StopRefreshTask does the same for AldaTorCallback.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment.ListCallback;

import java.util.Objects;

public final class StopLoaderRefreshTask implements Runnable {
    public final ListCallback loader;

    @Override
    public final void run() {
        SelectAldaTorFragment fragment = loader.fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        // Throws NullPointerException here if the loader holds no fragment.
        Objects.requireNonNull(fragment);
        fragment.refreshLayout.setRefreshing(false);
    }

    public StopLoaderRefreshTask(ListCallback loader) {
        this.loader = loader;
    }
}

/*
 * Stops the fragment's refresh indicator. AldaTorCallback queues it from its finally block, so it
 * follows every onSuccess path, including caught parse errors.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import java.util.Objects;

public final class StopRefreshTask implements Runnable {
    public final AldaTorCallback callback;

    @Override
    public final void run() {
        AldaTorCallback callback = this.callback;
        SelectAldaTorFragment fragment = callback.fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        // Throws NullPointerException here if the callback holds no fragment.
        Objects.requireNonNull(fragment);
        callback.fragment.refreshLayout.setRefreshing(false);
    }

    public StopRefreshTask(AldaTorCallback callback) {
        this.callback = callback;
    }
}

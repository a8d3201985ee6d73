/*
 * Shows the empty layout and hides the list. AldaTorCallback queues it on code 502 after clearing
 * the items, and it leaves the refresh indicator unchanged.
 */
package app.aldator.async;

import android.view.View;

public final class ShowLoadingTask implements Runnable {
    public final AldaTorCallback callback;

    @Override
    public final void run() {
        AldaTorCallback callback = this.callback;
        callback.fragment.emptyLayout.setVisibility(View.VISIBLE);
        callback.fragment.recyclerView.setVisibility(View.GONE);
    }

    public ShowLoadingTask(AldaTorCallback callback) {
        this.callback = callback;
    }
}

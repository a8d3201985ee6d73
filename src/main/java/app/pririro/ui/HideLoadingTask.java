/*
 * Puts the store screen into its no-network state after the group request fails: tab bar and pager
 * hidden, no-network view shown.
 */
package app.pririro.ui;

import android.view.View;

public final class HideLoadingTask implements Runnable {
    public final StoreRequestCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.fragment.layoutTab.setVisibility(View.GONE);
        this.callback.fragment.torreVioPager.setVisibility(View.GONE);
        this.callback.fragment.layoutNoNetwork.setVisibility(View.VISIBLE);
        // Pull to refresh is enabled so the user can retry, and the spinner is stopped.
        this.callback.fragment.refreshLayout.setEnabled(true);
        this.callback.fragment.refreshLayout.setRefreshing(false);
    }

    public HideLoadingTask(StoreRequestCallback storeRequestCallback) {
        this.callback = storeRequestCallback;
    }
}

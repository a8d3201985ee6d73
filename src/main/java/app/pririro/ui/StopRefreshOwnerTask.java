/*
 * Stops the page fragment's pull-to-refresh spinner after the item request fails;
 * PageRequestCallback.onFailure queues it through runOnUi.
 */
package app.pririro.ui;

public final class StopRefreshOwnerTask implements Runnable {
    public final PageRequestCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.page.refreshLayout.setRefreshing(false);
    }

    public StopRefreshOwnerTask(PageRequestCallback pageRequestCallback) {
        this.owner = pageRequestCallback;
    }
}

/*
 * Stops the page fragment's pull-to-refresh spinner. PageRequestCallback queues it after every
 * onSuccess, whether parsing worked or failed.
 */
package app.pririro.ui;

public final class StopRefreshFragmentTask implements Runnable {
    public final PageRequestCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.page.refreshLayout.setRefreshing(false);
    }

    public StopRefreshFragmentTask(PageRequestCallback pageRequestCallback) {
        this.owner = pageRequestCallback;
    }
}

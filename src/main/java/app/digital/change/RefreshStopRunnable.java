/*
 * A Runnable that stops the swipe-refresh spinner of the fragment reached through its
 * SceneResponseCallback, meant for posting.
 */
package app.digital.change;

public final class RefreshStopRunnable implements Runnable {
    public final SceneResponseCallback callback;

    @Override
    public final void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
    }

    public RefreshStopRunnable(SceneResponseCallback callback) {
        this.callback = callback;
    }
}

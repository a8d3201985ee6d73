/*
 * Runnable posted to stop the script directory fragment's swipe-refresh spinner; it reaches that
 * fragment through the load callback it was built with.
 */
package app.script.dir;

/**
 * Runnable that stops the swipe refresh animation.
 */
public final class RefreshStopRunnable implements Runnable {

    public final ScriptDirLoadCallback owner;

    public RefreshStopRunnable(ScriptDirLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.swipeRefresh.setRefreshing(false);
    }
}

/*
 * Runs on the UI thread after a failed folder load. It ends the swipe-refresh spinner, then queues
 * an adapter update so the list, which may have been cleared, is shown.
 */
package app.script.dir;

public final class RefreshStopTask implements Runnable {
    public final ScriptDirLoadCallback callback;

    public RefreshStopTask(ScriptDirLoadCallback scriptDirLoadCallback) {
        this.callback = scriptDirLoadCallback;
    }

    @Override
    public final void run() {
        ScriptDirLoadCallback scriptDirLoadCallback = this.callback;
        scriptDirLoadCallback.fragment.swipeRefresh.setRefreshing(false);
        ScriptDirFragment2.scheduleRefresh(scriptDirLoadCallback.fragment);
    }
}

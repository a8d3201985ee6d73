/*
 * Posted by ScriptDirLoadCallback after a successful load; it queues the folder fragment's adapter
 * update on the RecyclerView.
 */
package app.script.dir;

public final class RefreshRunnable implements Runnable {
    public final ScriptDirLoadCallback callback;

    public RefreshRunnable(ScriptDirLoadCallback scriptDirLoadCallback) {
        this.callback = scriptDirLoadCallback;
    }

    @Override
    public final void run() {
        ScriptDirFragment2.scheduleRefresh(this.callback.fragment);
    }
}

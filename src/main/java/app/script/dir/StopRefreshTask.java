package app.script.dir;

/** Hides the refresh indicator of the list fragment. */
public final class StopRefreshTask implements Runnable {
    public final ScriptPageCallback owner;

    public StopRefreshTask(ScriptPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only hides the spinner. The list itself is not updated here.
        owner.state.refreshLayout.setRefreshing(false);
    }
}

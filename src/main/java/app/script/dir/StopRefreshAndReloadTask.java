package app.script.dir;

/** Hides the refresh indicator and updates the list fragment. */
public final class StopRefreshAndReloadTask implements Runnable {
    public final ScriptPageCallback owner;

    public StopRefreshAndReloadTask(ScriptPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stops the spinner, then posts the adapter update as its own task.
        owner.state.refreshLayout.setRefreshing(false);
        ScriptListFragment.postUpdate(owner.state);
    }
}

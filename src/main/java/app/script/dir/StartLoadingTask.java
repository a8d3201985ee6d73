/*
 * Turns on the refresh indicator of the item listener's fragment and calls reload with
 * Boolean.TRUE as its only argument.
 */
package app.script.dir;

/** Shows the refresh indicator and reloads the list. */
public final class StartLoadingTask implements Runnable {
    public final ScriptItemListener owner;

    public StartLoadingTask(ScriptItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScriptListFragment2 outer = owner.fragment;
        outer.swipeRefresh.setRefreshing(true);
        outer.reload(new Object[]{Boolean.TRUE});
    }
}

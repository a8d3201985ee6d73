/*
 * Posts a list update for the state held by the page callback.
 */
package app.script.dir;

/** Updates the list fragment. */
public final class PostUpdateTask implements Runnable {
    public final ScriptPageCallback owner;

    public PostUpdateTask(ScriptPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScriptListFragment.postUpdate(owner.state);
    }
}

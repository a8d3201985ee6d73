/*
 * Runs after a failed request: updateList(true) shows the no-network view and empties the scene
 * list, then the spinner is stopped.
 */
package app.digital.change;

public final class ShowListRunnable implements Runnable {
    public final SceneResponseCallback owner;

    @Override
    public final void run() {
        SceneResponseCallback callback = this.owner;
        {
            GreenSceneFragment.updateList(callback.fragment, true);
            callback.fragment.refreshLayout.setRefreshing(false);
        }
    }

    public ShowListRunnable(SceneResponseCallback owner) {
        this.owner = owner;
    }
}

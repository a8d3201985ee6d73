/*
 * A Runnable that reloads the list of the fragment held by its SceneResponseCallback, calling
 * GreenSceneFragment.updateList with false.
 */
package app.digital.change;

public final class OverdueRefreshRunnable implements Runnable {
    public final SceneResponseCallback callback;

    @Override
    public final void run() {
        GreenSceneFragment.updateList(callback.fragment, false);
    }

    public OverdueRefreshRunnable(SceneResponseCallback callback) {
        this.callback = callback;
    }
}

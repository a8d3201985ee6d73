/*
 * Runs after a page merges successfully: it rebuilds the adapter from sceneList with the
 * no-network view hidden.
 */
package app.digital.change;

public final class HideLoadingRunnable implements Runnable {
    public final SceneResponseCallback owner;

    @Override
    public final void run() {
        GreenSceneFragment.updateList(this.owner.fragment, false);
    }

    public HideLoadingRunnable(SceneResponseCallback owner) {
        this.owner = owner;
    }
}

/*
 * Calls updateView(false) on the callback's GreenSceneFragment2 and leaves the refresh spinner as
 * it is.
 */
package app.digital.change;

public final class StopLoadingRunnable implements Runnable {
    public final BackgroundListCallback owner;

    @Override
    public final void run() {
        GreenSceneFragment2 fragment = this.owner.owner;
        {
            fragment.updateView(false);
        }
    }

    public StopLoadingRunnable(BackgroundListCallback owner) {
        this.owner = owner;
    }
}

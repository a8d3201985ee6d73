/*
 * Calls refreshList on the GreenSceneFragment2 held by a DismissRequestCallback, on whichever
 * thread runs this task.
 */
package app.digital.change;

public final class LoadFirstPageRunnable implements Runnable {
    public final DismissRequestCallback owner;

    @Override
    public final void run() {
        GreenSceneFragment2 fragment = this.owner.owner;
        {
            fragment.refreshList();
        }
    }

    public LoadFirstPageRunnable(DismissRequestCallback callback) {
        this.owner = callback;
    }
}

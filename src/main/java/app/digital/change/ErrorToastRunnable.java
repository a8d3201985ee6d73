/*
 * Runs when a page request returns a non-zero code or no data: it toasts the server message, then
 * rebuilds the list with the no-network view hidden.
 */
package app.digital.change;

import app.media.MediaUtil;

public final class ErrorToastRunnable implements Runnable {
    public final SceneResponseCallback owner;
    public final String message;

    @Override
    public final void run() {
        {
            MediaUtil.showToast(message);
            GreenSceneFragment.updateList(owner.fragment, false);
        }
    }

    public ErrorToastRunnable(SceneResponseCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}

/*
 * Applies a count from the server on the UI thread: the player view gets the activity's end view
 * only when the count is positive.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import java.util.Objects;

public final class EndViewRunnable implements Runnable {
    public final NotesVideoPlayerActivity.VideoCallback holder;
    public final int count;

    public EndViewRunnable(NotesVideoPlayerActivity.VideoCallback holder, int count) {
        this.holder = holder;
        this.count = count;
    }

    @Override
    public final void run() {
        NotesVideoPlayerActivity.VideoCallback callback = this.holder;
        int count = this.count;
        Objects.requireNonNull(callback);
        // For example, a count of 3 sets the end view, while 0 or a negative count leaves the
        // player unchanged.
        if (count > 0) {
            NotesVideoPlayerActivity activity = callback.outer;
            activity.playerView.setEndView(activity.endView);
        }
    }
}

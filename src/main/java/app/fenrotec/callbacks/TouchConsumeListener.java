/*
 * A stateless touch listener that reports every touch as consumed, so the view's own touch
 * handling, clicks included, never runs; INSTANCE is shared.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumeListener implements View.OnTouchListener {
    public static final TouchConsumeListener INSTANCE = new TouchConsumeListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = NotesVideoPlayerActivity.flag;
        return true;
    }
}

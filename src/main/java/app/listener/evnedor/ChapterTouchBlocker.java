/*
 * Touch listener whose result depends only on the activity's needsLayout flag.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorChapterDetailActivity;

import android.view.MotionEvent;
import android.view.View;

public final class ChapterTouchBlocker implements View.OnTouchListener {
    public final EvneDorChapterDetailActivity activity;

    public ChapterTouchBlocker(EvneDorChapterDetailActivity evneDorChapterDetailActivity) {
        this.activity = evneDorChapterDetailActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true, consuming the touch, once needsLayout is false, which
        // ChapterScrollCheckTask sets when it shows the lock layout; while needsLayout is true,
        // touches pass on.
        return !this.activity.needsLayout;
    }
}

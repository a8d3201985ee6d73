/*
 * Checks that the loading view's handler keeps message 1001 queued only while the view is visible
 * and attached. Each phase draws into an offscreen 100 by 100 bitmap where needed and then lets
 * 200 ms of main-looper time pass. A repeating message would have been posted again in that time,
 * and a stopped one would have drained. Hiding and removal must each leave the queue empty.
 * Showing the view again and redrawing it must restart the cycle.
 */
package ai.cyvato.si_script.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The spinner turns while it is shown, stops when hidden or removed, and turns again when shown. */
@RunWith(RobolectricTestRunner.class)
public class GeneralLoadingView2Test {

    @Test
    public void spinsOnlyWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        GeneralLoadingView2 view = new GeneralLoadingView2(activity);
        // The 100 by 100 size matches the bitmap the canvas draws into.
        root.addView(view, 100, 100);
        activity.setContentView(root);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas); // as the window draws it
        Looper main = Looper.getMainLooper();
        shadowOf(main).idleFor(Duration.ofMillis(200));
        // The handler field is read directly, and the message code is the one the view itself
        // uses.
        assertTrue(view.handler.hasMessages(1001));

        view.setVisibility(View.GONE);
        shadowOf(main).idleFor(Duration.ofMillis(200));
        // Hiding alone must stop the cycle; no draw is needed to clear the queue.
        assertFalse(view.handler.hasMessages(1001));

        view.setVisibility(View.VISIBLE);
        view.draw(canvas); // the window draws it again once it is shown
        shadowOf(main).idleFor(Duration.ofMillis(200));
        assertTrue(view.handler.hasMessages(1001));

        root.removeView(view);
        shadowOf(main).idleFor(Duration.ofMillis(200));
        // Detaching from the parent must also end the cycle, even though the view is still marked
        // visible.
        assertFalse(view.handler.hasMessages(1001));
    }
}

package ai.cyvato.si_script;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the sign-in screen, the main screen's three tabs,
 * and each screen or dialog that a touch on a tab opens. Every control on the way has a size, lies on the screen
 * and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    private final List<String> faults = new ArrayList<>();
    private final Application application = RuntimeEnvironment.getApplication();

    /** A main screen left open here or by an earlier test would make the launcher close at once. */
    @Before
    @After
    public void noScreenOpen() {
        SiScript.activityStack.clear();
    }

    @Test
    public void everyControlOnTheWayHasRoomAndTakesATouch() throws Exception {
        StubBackend.ensureStarted();
        AppStart.phoneStorageAndInstaller();
        Activity login = AppStart.launch("", "");
        check(login.getWindow().getDecorView(), "sign-in");
        Activity main = AppStart.login(login, "138" + (10000000 + System.nanoTime() % 80000000), PhoneScreenWalkTest::touch);
        for (String tab : new String[]{"layout_check_digital", "layout_check_create", "layout_check_mine"}) {
            touch(AppStart.view(main, tab));
            View screen = main.getWindow().getDecorView();
            check(screen, tab);
            for (View control : controls(screen)) {
                if (!control.isShown() || main.isFinishing()) continue;
                String name = tab + " > " + control.getResources().getResourceEntryName(control.getId());
                Dialog before = ShadowDialog.getLatestDialog();
                int views = shownViews(screen);
                touch(control);
                // a screen that waits for the backend's answer opens a moment later
                for (int i = 0; i < 20 && shadowOf(application).peekNextStartedActivity() == null; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                Intent next = shadowOf(application).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (next != null && next.getComponent() != null) {
                    Activity opened = AppStart.start(next);
                    while (shadowOf(application).getNextStartedActivity() != null) { }
                    check(opened.getWindow().getDecorView(), name);
                    opened.finish();
                } else if (dialog != null && dialog != before && dialog.isShowing()) {
                    check(dialog.getWindow().getDecorView(), name);
                    dialog.dismiss();
                } else if (shownViews(screen) > views && control.isShown()) {
                    // a panel that opened in place, such as a filter's list, is closed again as the user does
                    touch(control);
                }
                ShadowLooper.idleMainLooper();
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The controls that the code made tappable, shown on the window. */
    private static List<View> controls(View view) {
        List<View> found = new ArrayList<>();
        if (!view.isShown()) return found;
        if (view.getId() != View.NO_ID && view.hasOnClickListeners() && view.isClickable()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(controls(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Notes each control of the window that is 0 px, off the screen, or not what a touch at its centre reaches. */
    private void check(View window, String where) {
        for (View control : controls(window)) {
            String name = where + ": " + control.getResources().getResourceEntryName(control.getId());
            boolean inList = false;
            for (Object parent = control.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                inList |= parent instanceof RecyclerView || parent instanceof android.widget.ScrollView
                        || parent instanceof androidx.core.widget.NestedScrollView || parent instanceof android.widget.HorizontalScrollView;
            }
            Rect shown = new Rect();
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!control.getGlobalVisibleRect(shown) || !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(shown.centerX(), shown.centerY())) {
                // a row of a list, or a page of a pager, that is scrolled away is not on the screen by design
                if (!inList) faults.add(name + " is off the screen");
            } else {
                View reached = reached(window, shown.centerX(), shown.centerY());
                if (reached == null) {
                    faults.add(name + " is not reached by a touch");
                } else if (!within(control, reached) && !within(reached, control)) {
                    faults.add(name + " is covered by " + reached.getClass().getSimpleName());
                }
            }
        }
    }

    private static int shownViews(View view) {
        int count = view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += shownViews(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** The topmost tappable view at a point of the window, as a touch there finds it. */
    private static View reached(View view, int x, int y) {
        Rect box = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View outer, View inner) {
        for (View view = inner; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == outer) return true;
        }
        return false;
    }

    /** A touch at the centre of the view, as a finger gives it to the window. */
    private static void touch(View view) {
        app.login.util.TouchUtil.lastClickTime = 0;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}

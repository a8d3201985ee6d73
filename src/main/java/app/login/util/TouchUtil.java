package app.login.util;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.TouchDelegate;
import android.view.View;

public class TouchUtil {
    public static long lastClickTime;

    /**
     * Grows the view's tap area by vertical pixels above and below and horizontal left and right.
     * The hit rect is read now, so call after layout. It replaces any delegate the parent already had.
     */
    public static void expandTouchArea(View view, int vertical, int horizontal) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        int top = rect.top;
        rect.top = top - vertical;
        rect.bottom += vertical;
        rect.left -= horizontal;
        rect.right += horizontal;
        TouchDelegate touchDelegate = new TouchDelegate(rect, view);
        ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }

    // Returns true when more than 400 ms have passed since the last accepted click.
    public static boolean isFastClick() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickTime <= 400) {
            return false;
        }
        lastClickTime = elapsedRealtime;
        return true;
    }

    /**
     * Like isFastClick with a window of windowMs ms; 0 or less means 400. Both share lastClickTime,
     * so a click accepted by one also blocks the other.
     */
    public static boolean isFastClickWithin(int windowMs) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsed = elapsedRealtime - lastClickTime;
        if (windowMs <= 0) {
            windowMs = 400;
        }
        if (elapsed <= ((long) windowMs)) {
            return false;
        }
        lastClickTime = elapsedRealtime;
        return true;
    }

    // The names below are the ones the click listeners call: each accepts a click as isFastClick
    // or isFastClickWithin do.
    public static boolean canClick() { return isFastClick(); }
    public static boolean canClick(int windowMs) { return isFastClickWithin(windowMs); }
    public static boolean isClickAllowed() { return isFastClick(); }
    public static boolean isClickAllowed(int windowMs) { return isFastClickWithin(windowMs); }
    public static boolean isDefaultClickAllowed() { return isFastClick(); }
    public static boolean isAllowed() { return isFastClick(); }
    public static boolean allowClick() { return isFastClick(); }
    public static boolean isClickable() { return isFastClick(); }
    public static boolean isNotFastClick() { return isFastClick(); }
    public static boolean isValidClick() { return isFastClick(); }
}

/*
 * Shows one view as an overlay window through the WindowManager, with its position and size held
 * in one LayoutParams built from a FloatWindowConfig. The show method first checks the overlay
 * permission. Without it, show hands a PermissionResult to FloatActivity, and that class's
 * onSuccess later calls addView. The two DragListener instances write into the same params, and
 * they push those changes to the screen only while showing is true. The close method also drops
 * this holder from FloatWindowManager's map under the default tag.
 */
package app.floatwindow;

import ai.cyvato.si_script.common.floatwindow.FloatActivity;

import app.script.core.common.floatwindow.FloatWindowListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * One float window: its view is added to the WindowManager as an overlay once the user has allowed
 * drawing over other apps (asked through FloatActivity).
 */
public class FloatWindowHolder {
    public static final String TAG = "FloatWindowHolder";

    public final FloatWindowManager.FloatWindowConfig config;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    /**
     * These start as the config's callback and listener, and setCallbacks can replace them before
     * or after showing.
     */
    public FloatWindowCallback callback;
    public FloatWindowListener listener;
    public boolean showing = false;

    public FloatWindowHolder(FloatWindowManager.FloatWindowConfig config) {
        this.config = config;
        this.callback = config.actionCallback;
        this.listener = config.actionHandler;
        windowManager = (WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // The overlay type changes at Android O, where TYPE_APPLICATION_OVERLAY replaces
        // TYPE_PHONE for app overlays.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_FOCUSABLE, key input keeps going to the window below.
        // FLAG_LAYOUT_NO_LIMITS lets x and y move the window past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = config.gravity;
        params.x = config.marginLeft;
        params.y = config.marginTop;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A drag handle is only wired when dragging is enabled. A scale handle is wired whenever
        // one is set.
        if (config.draggable && config.dragView != null) {
            config.dragView.setOnTouchListener(new DragListener(this, false));
        }
        if (config.scaleView != null) {
            config.scaleView.setOnTouchListener(new DragListener(this, true));
        }
    }

    public void setCallbacks(FloatWindowCallback callback, FloatWindowListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public View getView() {
        return config.view;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Adds the window, first asking for the overlay permission when it is missing.
     */
    public void show() {
        // A second show while showing does nothing, and so does a show with no view to add.
        if (showing || config.view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(config.context)) {
            // FloatActivity gets this holder's PermissionResult through a static field. A later
            // show without permission overwrites that field.
            FloatActivity.callback = new PermissionResult(this);
            Intent intent = new Intent(config.context, FloatActivity.class);
            // NEW_TASK is needed because the config context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            config.context.startActivity(intent);
            // Nothing is added here. The window appears only if PermissionResult.onSuccess runs.
            return;
        }
        addView();
    }

    public final void addView() {
        try {
            windowManager.addView(config.view, params);
            // The showing flag is set only after addView returns without throwing. A failure
            // leaves it false and notifies only the listener, not the callback.
            showing = true;
            if (callback != null) {
                callback.onShow();
            }
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "show float window: " + e);
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Takes the window off the screen; it can be shown again.
     */
    public void dismiss() {
        // Calling dismiss when not showing does nothing, so it may be called more than once.
        if (!showing) {
            return;
        }
        windowManager.removeView(config.view);
        showing = false;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Takes the window off the screen for good.
     */
    public void close() {
        dismiss();
        // The entry is removed only when the default tag still maps to this holder, so a newer
        // window under that tag stays in the map.
        if (FloatWindowManager.windowMap != null && FloatWindowManager.windowMap.get(FloatWindowManager.DEFAULT_TAG) == this) {
            FloatWindowManager.windowMap.remove(FloatWindowManager.DEFAULT_TAG);
        }
    }

    /**
     * The permission answer from FloatActivity: allowed shows the window, refused tells the listener.
     */
    public static final class PermissionResult implements FloatWindowListener {
        public final FloatWindowHolder holder;

        public PermissionResult(FloatWindowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess() {
            holder.addView();
        }

        @Override
        public void onFail() {
            if (holder.listener != null) {
                holder.listener.onFail();
            }
        }
    }

    /**
     * Moves the window by its drag view, or resizes it by its scale view.
     */
    public static final class DragListener implements View.OnTouchListener {
        public final FloatWindowHolder holder;
        /**
         * When true, moves resize the window; when false, they move it.
         */
        public final boolean scale;
        public float downX, downY;
        public int startX, startY, startWidth, startHeight;

        public DragListener(FloatWindowHolder holder, boolean scale) {
            this.holder = holder;
            this.scale = scale;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager.LayoutParams params = holder.params;
            View view = holder.config.view;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The raw screen position and the starting params are kept, so each move is
                    // applied against the touch-down state rather than the last move.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    startWidth = view.getWidth();
                    startHeight = view.getHeight();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    if (scale) {
                        // The size never goes below four times the handle's own size. Example: a
                        // 20px handle, start width 300, dx -250 gives max(50, 80) = 80.
                        params.width = Math.max(startWidth + dx, v.getWidth() * 4);
                        params.height = Math.max(startHeight + dy, v.getHeight() * 4);
                        if (holder.config.changeSizeListener != null) {
                            holder.config.changeSizeListener.onSizeChanged(params.width, params.height);
                        }
                    } else {
                        params.x = startX + dx;
                        params.y = startY + dy;
                    }
                    // The params still change while the window is hidden, so the next addView uses
                    // them.
                    if (holder.showing) {
                        holder.windowManager.updateViewLayout(view, params);
                    }
                    return true;
                // Every event is consumed, so the handle views get no click of their own.
                default:
                    return true;
            }
        }
    }
}

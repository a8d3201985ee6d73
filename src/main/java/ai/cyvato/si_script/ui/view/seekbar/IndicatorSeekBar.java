/*
 * Draws a bar from 0 to max as a grey track, a coloured fill up to the thumb, and a white circular
 * thumb. Touches go through seekTo, which turns the touch x into progress, places the thumb, tells
 * the listener and moves the value bubble. A touch going down opens the bubble in a popup, and
 * lifting or cancelling closes it. thumbX is derived from progress and the current width, so it is
 * recomputed whenever either changes. lastProgress keeps the previous value so that unchanged
 * values are not reported.
 */
package ai.cyvato.si_script.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import seekbar.indicator.IndicatorFadeRunnable;
import seekbar.indicator.OnIndicatorChangeListener;
import seekbar.indicator.ThumbState;

/**
 * Seek bar from 0 to 100 whose value shows in a bubble above the thumb while it is dragged.
 */
public class IndicatorSeekBar extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float max = 100f;
    public float progress = 0f;
    /**
     * Value before the latest setProgress or seekTo; notifySeekChange compares it with progress to
     * skip reports that change nothing.
     */
    public float lastProgress = 0f;
    /**
     * Progress of each tick; one tick at each end.
     */
    public float[] tickProgress = new float[]{0f, 100f};
    /**
     * Thumb centre in view pixels, derived from progress; it is only meaningful once the view has
     * a width.
     */
    public float thumbX;
    public float thumbRadius;
    public float trackHeight;

    public Indicator indicator;
    public View indicatorView;
    public boolean indicatorVisible = false;
    public OnIndicatorChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        progressPaint.setColor(Color.parseColor("#FF4081"));
        thumbPaint.setColor(Color.WHITE);
        indicator = new Indicator(this);
        indicatorView = indicator.bubble;
    }

    public void setOnSeekChangeListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        lastProgress = progress;
        progress = Math.max(0f, Math.min(max, value));
        refreshThumbPosition(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Places the thumb for the given progress.
     */
    public void refreshThumbPosition(float value) {
        // The usable track leaves out the padding and one thumb radius at each end, so the thumb
        // never sticks out of the view. Example: width 400, no padding, radius 24 gives trackWidth
        // 352, and value 50 gives thumbX 24 + 176 = 200. Before layout the width is 0, so
        // onSizeChanged places the thumb again.
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        thumbX = getPaddingLeft() + thumbRadius + trackWidth * value / max;
    }

    /**
     * Tells the listener where the thumb is now.
     */
    public static void notifySeekChange(IndicatorSeekBar seekBar, boolean fromUser) {
        if (seekBar.listener != null && seekBar.lastProgress != seekBar.progress) {
            ThumbState state = new ThumbState(seekBar);
            // Progress is rounded for the listener, so 49.6 is reported as 50.
            state.lastPosition = Math.round(seekBar.progress);
            seekBar.listener.onIndicatorUpdate(state);
        }
    }

    /**
     * Moves the bubble over the thumb.
     */
    public void updateIndicator() {
        indicator.refresh();
        if (indicator.window.isShowing()) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // Centres the bubble over the thumb and puts its bottom edge at the bar's top; -1
            // keeps the popup's current size. refresh has just measured the bubble, so its
            // measured size fits the new text.
            indicator.window.update(location[0] + (int) thumbX - indicator.bubble.getMeasuredWidth() / 2,
                    location[1] - indicator.bubble.getMeasuredHeight(), -1, -1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshThumbPosition(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is as tall as the thumb's diameter plus vertical padding; the width follows the
        // parent's spec.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // Track, then fill, then thumb: this drawing order keeps the thumb on top of both bars.
        canvas.drawRect(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2, trackPaint);
        canvas.drawRect(left, centerY - trackHeight / 2, thumbX, centerY + trackHeight / 2, progressPaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over horizontal drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                showIndicator();
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final touch position is applied before the bubble closes, so the last value
                // is reported.
                seekTo(event.getX());
                hideIndicator();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public final void seekTo(float x) {
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is too narrow, the width would be zero or negative, and
        // the division below would be meaningless.
        if (trackWidth <= 0) {
            return;
        }
        lastProgress = progress;
        // This reverses refreshThumbPosition: with trackWidth 352 and radius 24, x 200 gives (200
        // − 24) × 100 / 352 = 50. Touches past either end clamp to 0 or max.
        progress = Math.max(0f, Math.min(max, (x - getPaddingLeft() - thumbRadius) * max / trackWidth));
        refreshThumbPosition(progress);
        notifySeekChange(this, true);
        if (indicatorVisible) {
            updateIndicator();
        }
        invalidate();
    }

    public final void showIndicator() {
        // A popup can only open once the view is attached to a window. It opens at 0,0, and the
        // seekTo that follows on ACTION_DOWN moves it over the thumb.
        if (!indicatorVisible && getWindowToken() != null) {
            indicatorVisible = true;
            indicator.window.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
            post(new IndicatorFadeRunnable(this));
            if (listener != null) {
                listener.onIndicatorShow(this);
            }
        }
    }

    public final void hideIndicator() {
        if (indicatorVisible) {
            indicatorVisible = false;
            indicator.window.dismiss();
            if (listener != null) {
                listener.onIndicatorHide(this);
            }
        }
    }

    /**
     * The value bubble, shown in a popup window above the thumb.
     */
    public static class Indicator {
        public final IndicatorSeekBar seekBar;
        public final CircleBubbleView bubble;
        public final PopupWindow window;

        public Indicator(IndicatorSeekBar seekBar) {
            this.seekBar = seekBar;
            bubble = new CircleBubbleView(seekBar.getContext(), 12 * seekBar.getResources().getDisplayMetrics().scaledDensity,
                    Color.WHITE, Color.parseColor("#FF4081"), "100");
            bubble.setProgress("0");
            window = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void refresh() {
            // Progress is rounded for display, and the bubble is measured with no limits so
            // updateIndicator can centre it by its natural size.
            bubble.setProgress(String.valueOf(Math.round(seekBar.progress)));
            bubble.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
    }
}

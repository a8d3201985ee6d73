/*
 * Custom view that draws a gray 100-degree arc inside a centred square and turns it with a value
 * animator. startAnim drives startAngle from 0 to 360 once a second, repeating without end, and
 * each update redraws the view. stopAnim cancels the animator, and the arc stays at its last
 * angle.
 */
package com.belretra.esignsdk.h5.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning ring shown while the licence is checked.
 */
public class LoadingCircularRing extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private ValueAnimator animator;
    private float startAngle = 0;

    public LoadingCircularRing(Context context) {
        this(context, null);
    }

    public LoadingCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the shorter side, and the arc's box is inset by one stroke on
        // every side. A 100x60 view gives size 60, stroke 6, and a box from (26, 6) to (74, 54).
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        ring.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(ring, startAngle, 100, false, paint);
    }

    public void startAnim() {
        // Cancelling any running animator first keeps two animators from writing startAngle at the
        // same time.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}

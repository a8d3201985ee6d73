/*
 * Draws a fixed-size filled triangle pointing down, 12 dp wide and 7 dp tall, in a color set
 * through setColor.
 */
package ai.cyvato.si_script.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.media.MediaUtil;

public class ArrowView extends View {

    public final Paint arrowPaint;
    public final Path arrowPath;
    public final int arrowWidth;
    public final int arrowHeight;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        arrowWidth = MediaUtil.dpToPxTyped(context, 12.0F);
        arrowHeight = MediaUtil.dpToPxTyped(context, 7.0F);
        arrowPath = new Path();
        // The path runs along the top edge and then down to the bottom-center tip, so the arrow
        // points down.
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowWidth, 0);
        arrowPath.lineTo(arrowWidth / 2.0F, arrowHeight);
        arrowPath.close();

        // Paint's default fill style fills the triangle, and its color is Paint's default black
        // until setColor runs.
        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view always takes the arrow's exact size.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    public void setColor(int color) {
        arrowPaint.setColor(color);
        invalidate();
    }
}

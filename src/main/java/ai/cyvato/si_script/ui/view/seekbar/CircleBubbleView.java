/*
 * Draws a pin-shaped bubble, a circle narrowing to a point below it, with progress text centered
 * inside. The constructor sizes the bubble once from initText and builds the path. setProgress
 * replaces the text and redraws, and progressText stays null until setProgress is first called.
 */
package ai.cyvato.si_script.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.media.MediaUtil;

public class CircleBubbleView extends View {

    public String progressText;
    public Paint paint;
    public float bubbleWidth;
    public float bubbleHeight;
    public Path bubblePath;
    public int bubbleColor;
    public int textColor;
    public float textHeight;
    public Context context;
    public float textSize;

    public CircleBubbleView(Context context, float textSize, int textColor, int bubbleColor, String initText) {
        super(context, null, 0);
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bubbleColor = bubbleColor;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(this.textSize);

        Rect textBound = new Rect();
        paint.getTextBounds(initText, 0, initText.length(), textBound);
        // Width is the text width plus 4 dp, but at least 36 dp; at density 2, 20 px of text gives
        // 28 px, raised to 72 px, so the height becomes 86.4 and the view measures 72 by 86.
        bubbleWidth = textBound.width() + MediaUtil.dpToPxTyped(this.context, 4.0F);
        int minWidth = MediaUtil.dpToPxTyped(this.context, 36.0F);
        if (bubbleWidth < minWidth) {
            bubbleWidth = minWidth;
        }
        textHeight = textBound.height();
        bubbleHeight = bubbleWidth * 1.2f;
        bubblePath = new Path();
        // The arc starts at the lower left (135°) and sweeps 270° clockwise over the top to the
        // lower right; the line to the bottom-center tip and the close fill the gap left at the
        // bottom.
        bubblePath.arcTo(new RectF(0, 0, bubbleWidth, bubbleWidth), 135, 270);
        bubblePath.lineTo(bubbleWidth / 2, bubbleHeight);
        bubblePath.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(bubbleColor);
        canvas.drawPath(bubblePath, paint);

        paint.setColor(textColor);
        canvas.drawText(progressText, bubbleWidth/2, bubbleHeight/2 + textHeight / 4, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) bubbleWidth, (int) bubbleHeight);
    }

    public void setProgress(String progress) {
        this.progressText = progress;
        invalidate();
    }
}

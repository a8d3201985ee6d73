/*
 * Draws a 270-degree ring arc whose colour fades from transparent to the configured colour and
 * turns 30 degrees every 50 ms. Both onDraw and the Handler tick schedule the next tick, so the
 * rotation advances even when a frame is skipped. The gradient is rebuilt and rotated on every
 * draw so that the fade follows the arc as it turns, and onVisibilityChanged redraws the view to
 * restart the loop once it is visible.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class GeneralLoadingView2 extends View {

  public int rotation = 0;

  public Paint paint;
  public Handler handler;

  /**
   * Stays 0 when there are no attributes, and a stroke width of 0 makes Paint draw a one-pixel
   * hairline.
   */
  public int strokeWidth;
  /**
   * Kept as a field, not only on the paint, because onDraw needs it again to build the gradient's
   * end colour.
   */
  public int color;
  public SweepGradient gradient;

  public GeneralLoadingView2(Context context) {
    super(context);
    init(context, null);
  }

  public GeneralLoadingView2(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public final void init(Context context, AttributeSet attrs) {
    color = 0xFF4349A9;
    if (attrs != null) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GeneralLoading);
      color = attributes.getColor(R.styleable.GeneralLoading_loading_color, 0xFF4349A9);
      attributes.getDimension(R.styleable.GeneralLoading_loading_corner, 0);
      strokeWidth = attributes.getDimensionPixelSize(R.styleable.GeneralLoading_loading_width, 0);
      attributes.recycle();
    }

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);

    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
          rotation = (rotation + 30) % 360;
          invalidate();
          // This handler also reschedules itself while the view is shown, so ticks continue without
          // onDraw; hidden or removed, it stops, and the next onDraw starts it again. removeMessages
          // keeps a single tick pending.
          if (isShown()) {
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 50);
          }
        }
      }
    };
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int color1 = Color.TRANSPARENT, color2 = color;
    int[] colors = {color1, color2};
    float[] positions = {0, 270};
    // A new gradient is built on each draw from the current size, so a resize needs no extra
    // handling.
    gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, positions);

    Matrix gradientMatrix = new Matrix();
    // Rotating the shader by the same angle as the arc's start keeps the transparent end of the
    // fade on the arc's tail as it spins.
    gradientMatrix.setRotate(rotation, getWidth() / 2, getHeight() / 2);
    gradient.setLocalMatrix(gradientMatrix);
    paint.setShader(gradient);

    // The oval is inset by strokeWidth + 3 on every side so the stroke is not clipped: a 100x100
    // view with a stroke of 6 draws within 9..91.
    canvas.drawArc(strokeWidth + 3, strokeWidth + 3, getWidth() - strokeWidth - 3, getHeight() - strokeWidth - 3, rotation, 270, false, paint);

    if (getVisibility() == VISIBLE) {
      // Clears any tick the handler queued itself, so only one stays pending.
      handler.removeMessages(1001);
      handler.sendEmptyMessageDelayed(1001, 50);
    }
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Only the view's own visibility flag is tested; the redraw it triggers calls onDraw, which
    // queues the next tick.
    if (getVisibility() == VISIBLE) invalidate();
  }
}

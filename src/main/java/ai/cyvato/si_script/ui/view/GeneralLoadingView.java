/*
 * Draws a spinner of 12 rounded spokes whose brightness fades around the circle and turns 30
 * degrees every 50 ms. onDraw paints the spokes at the current rotation and schedules the next
 * tick on a main-thread Handler; that tick advances the rotation and invalidates, which calls
 * onDraw again. The loop keeps going only while the view reports VISIBLE, and onVisibilityChanged
 * restarts it when the view is shown again.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class GeneralLoadingView extends View {

  /**
   * Angle offset in degrees, kept in 0..330 in steps of 30; one full turn takes 12 ticks, about
   * 600 ms.
   */
  public int rotation = 0;

  public Paint paint;
  public Handler handler;

  public float cornerRadius;

  public GeneralLoadingView(Context context) {
    super(context);
    init(context, null);
  }

  public GeneralLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public final void init(Context context, AttributeSet attrs) {
    int color = 0xFF4349A9;
    if (attrs != null) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GeneralLoading);
      color = attributes.getColor(R.styleable.GeneralLoading_loading_color, 0xFF4349A9);
      // The corner radius stays 0 (square spokes) when the view is built without attributes or the
      // attribute is absent.
      cornerRadius = attributes.getDimension(R.styleable.GeneralLoading_loading_corner, 0);
      attributes.recycle();
    }

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);

    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
          rotation = (rotation + 30) % 360;
          invalidate();
        }
      }
    };
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();

    int centerX = width / 2;
    int centerY = height / 2;

    // Spoke sized from the half-width only: for a width of 100, centerX is 50 and the spoke spans
    // x 25..49.5, y -4..4 around the translated center.
    RectF rectF = new RectF(centerX * 0.5f, -centerX * 0.08f, centerX * 0.99f, centerX * 0.08f);

    for (int i = 0; i < 12; i++) {
      canvas.save();
      canvas.translate(centerX, centerY);
      //画笔角度偏移
      canvas.rotate(i * 30 + rotation);
      //画笔透明值偏移
      paint.setAlpha((12 - i) * 21);
      canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
      canvas.restore();
    }

    if (getVisibility() == VISIBLE) {
      // Removing pending ticks first leaves at most one tick queued even if onDraw runs several
      // times between ticks.
      handler.removeMessages(1001);
      handler.sendEmptyMessageDelayed(1001, 50);
    }
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (getVisibility() == VISIBLE) invalidate();
  }
}

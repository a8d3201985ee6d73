/*
 * Shows an image the user can drag around the screen and that opens a guide web page when tapped
 * without moving. onMeasure caches the view's size and the usable screen bounds, and onTouchEvent
 * uses them to keep each drag step on screen. A tap reads the hosting ChooseAudioActivity from the
 * listener given to setListener, so nothing happens on a tap until a listener is set.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import app.listener.script.ChooseAudioDragListener;
import app.media.MediaUtil;

public class DragImg extends AppCompatImageView {
  //颤抖的距离，小于它不认为是拖动
  private static final int TREMBLE_DISTANCE = 10;
  /**
   * Reset to false on ACTION_DOWN and set to true once a move passes TREMBLE_DISTANCE, so a drag
   * that ends near its start point still does not count as a tap.
   */
  public boolean moved = false;
  public int viewWidth;
  public int viewHeight;
  public int screenWidth;
  public int screenHeight;
  public float downX;
  public float downY;
  public Context context;
  public DragClickListener listener;

  public DragImg(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    viewWidth = this.getMeasuredWidth();
    viewHeight = this.getMeasuredHeight();

    // Without a context the screen width stays 0, and any drag would then be pushed toward the
    // left edge by the right-hand clamp.
    if (this.context == null) {
      screenWidth = 0;
    } else {
      Point point = new Point();
      ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
      screenWidth = point.x;
    }
    // Status bar height is subtracted, so the bottom clamp keeps the image above the usable screen
    // height rather than the full display height.
    screenHeight = MediaUtil.getScreenHeight(this.context) - MediaUtil.getStatusBarHeight(this.context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    if (isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          moved = false;
          downX = event.getX();
          downY = event.getY();
          break;
        case MotionEvent.ACTION_MOVE:
          // getX/getY are relative to this view, and the view is laid out again under the finger
          // at each step, so the offset from the original down point stays the per-step delta
          // without updating downX/downY.
          final float dx = event.getX() - downX;
          final float dy = event.getY() - downY;

          if (Math.abs(dx) > TREMBLE_DISTANCE || Math.abs(dy) > TREMBLE_DISTANCE) {
            //移动了位置
            moved = true;

            int left = (int) (getLeft() + dx);
            int right = left + viewWidth;

            int top = (int) (getTop() + dy);
            int bottom = top + viewHeight;

            // Example: screenWidth 1080, viewWidth 200, left 950 gives right 1150 > 1080, so right
            // becomes 1080 and left becomes 880; a negative left snaps to 0 instead.
            if (left < 0) {
              left = 0;
              right = left + viewWidth;
            } else if (right > screenWidth) {
              right = screenWidth;
              left = right - viewWidth;
            }

            if (top < 0) {
              top = 0;
              bottom = top + viewHeight;
            } else if (bottom > screenHeight) {
              bottom = screenHeight;
              top = bottom - viewHeight;
            }

            DragImg.this.layout(left, top, right, bottom);
          }
          break;
        case MotionEvent.ACTION_UP:
          // A tap needs no recorded drag and a final offset under 10 px on both axes, so a jitter
          // of 8 px still counts as a tap.
          if (!moved && Math.abs(event.getX() - downX) < TREMBLE_DISTANCE && Math.abs(event.getY() - downY) < TREMBLE_DISTANCE && listener != null) {
            ChooseAudioActivity activity = ((ChooseAudioDragListener) listener).activity;
            activity.showWeb(activity.getString(R.string.tv_opt_course),
                activity.isAldaTorMode() ? "https://h5.example/#/guide/upload"
                    : "https://h5.example/#/guide/course", false);
          }
          setPressed(false);
          break;
        case MotionEvent.ACTION_CANCEL:
          setPressed(false);
          break;
      }
    } else
      return false;
    // Returning true while enabled claims the whole gesture so later MOVE and UP events keep
    // arriving here; when disabled the event is passed on.
    return true;
  }

  public void setListener(DragClickListener listener) {
    this.listener = listener;
  }

  public interface DragClickListener {
  }
}

package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Starts a pull-to-refresh only when the finger moves down by at least the touch slop from where
 * it went down. Upward moves and small downward moves are never intercepted here, so the child
 * scrolls first and only a clear downward pull reaches SwipeRefreshLayout's own handling.
 */
public class LocalSwipeRefreshLayout extends SwipeRefreshLayout {

  public float lastY;

  public int touchSlop;

  public LocalSwipeRefreshLayout(Context context) {
    this(context, null);
  }

  public LocalSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The default is the platform's scaled touch slop, and setTouchSlop can change it.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }


  public int getTouchSlop() {
    return touchSlop;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // lastY is recorded only on ACTION_DOWN, so each move is measured from the start of the
        // gesture.
        lastY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float offset = ev.getY() - lastY;
        // Example with a slop of 24: a 10 px downward move or any upward move returns false, while
        // a 30 px downward move is handed to the superclass.
        if (offset < touchSlop) return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  public void setTouchSlop(int touchSlop) {
    this.touchSlop = touchSlop;
  }
}

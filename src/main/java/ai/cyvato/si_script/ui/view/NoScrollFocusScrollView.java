package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Keeps the ScrollView from scrolling by itself to bring a focused child or a requested rectangle
 * into view; scrolling by touch still works.
 */
public class NoScrollFocusScrollView extends ScrollView {

  public NoScrollFocusScrollView(Context context) {
    super(context);
  }

  public NoScrollFocusScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
    return 0;
  }
}

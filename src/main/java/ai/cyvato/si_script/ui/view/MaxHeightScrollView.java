package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Caps the ScrollView's height at maxHeight read from the MaxHeightScrollView_maxHeight attribute,
 * so content that is taller than the cap scrolls inside the cap.
 */
public class MaxHeightScrollView extends ScrollView {

  /**
   * Stays 0, meaning no cap, when the one-argument constructor is used or the attribute is
   * missing.
   */
  public int maxHeight;

  public MaxHeightScrollView(Context context) {
    super(context);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
    // A match_parent or wrap_content value comes back negative and so leaves the height uncapped.
    maxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
    attributes.recycle();
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
    maxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
    attributes.recycle();
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    // When capped, the parent's height spec is replaced by AT_MOST maxHeight: a cap of 500 lets
    // 800 px of content measure 500, while 200 px of content keeps 200.
    super.onMeasure(widthSpec, maxHeight > 0 ?
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
  }
}

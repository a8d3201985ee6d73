package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caps the RecyclerView's height at maxHeight read from the MaxHeightScrollView_maxHeight
 * attribute; a list that is shorter than the cap keeps its own height.
 */
public class MaxHeightRecyclerView extends RecyclerView {

  /**
   * Stays 0 (no cap) with the one-argument constructor or when the attribute is missing.
   */
  public int maxHeight;

  public MaxHeightRecyclerView(Context context) {
    super(context);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
    // getLayoutDimension also accepts match_parent or wrap_content, which give negative values and
    // so leave the height uncapped.
    maxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
    attributes.recycle();
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
    maxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
    attributes.recycle();
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    // With a cap the incoming height spec is replaced by AT_MOST maxHeight: for a cap of 600,
    // content of 900 px measures 600 and content of 300 px measures 300.
    super.onMeasure(widthSpec, maxHeight > 0 ?
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
  }
}

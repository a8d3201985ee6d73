/*
 * Image view that clips its drawing to a rounded rectangle whose four corner radii come from XML
 * attributes. initAttrs reads a general radius and per-corner radii, using the general one for any
 * corner left at zero. onLayout caches the view size, and onDraw builds the clip path from it on
 * every draw, skipping the clip when the view is too small for the corners. Corners are quadratic
 * curves whose control point is the corner itself, so they approximate rather than trace circular
 * arcs.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedCornersImageView extends AppCompatImageView {

    public float viewWidth;//控件宽度
    public float viewHeight;//控件高度

    public int cornerRadius; //通用圆角半径

    public int topLeftRadius;//左上角
    public int topRightRadius;//右上角
    public int bottomLeftRadius;//左下角
    public int bottomRightRadius;//右下角

    public RoundedCornersImageView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * With attrs null, obtainStyledAttributes yields defaults, so every radius reads as 0 and no
     * corner is rounded.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        //初始化获取属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, 0);
        topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, 0);
        topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, 0);
        bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, 0);
        bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, 0);

        // A zero corner cannot stay square when the general radius is set: with radius 8px and
        // left_top_radius absent or 0, the top-left corner also becomes 8px.
        if (topLeftRadius == 0) {//未设置的角取通用radius属性值
            topLeftRadius = cornerRadius;
        }
        if (topRightRadius == 0) {
            topRightRadius = cornerRadius;
        }
        if (bottomRightRadius == 0) {
            bottomRightRadius = cornerRadius;
        }
        if (bottomLeftRadius == 0) {
            bottomLeftRadius = cornerRadius;
        }
        // The TypedArray must be recycled once all values are read; reading from it afterwards is
        // not allowed.
        ta.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        //计算左右、上下两侧圆角所需的最小尺寸
        int topOffset = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius); //所需最小宽度
        int bottomOffset = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius); //所需最小高度

        // Width uses >= but height needs strictly greater; before the first layout both sizes are
        // 0, the height test fails and the image draws unclipped.
        if (viewWidth >= topOffset && viewHeight > bottomOffset) {
            Path path = new Path();
            //左上圆角
            path.moveTo(topLeftRadius, 0);
            //右上圆角
            path.lineTo(viewWidth - topRightRadius, 0);
            // The control point sits on the corner, so the curve runs from the end of the top edge
            // down to the start of the right edge.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            //右下圆角
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            //左下圆角
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            //左上圆角
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);

            // The clip is set before super.onDraw so the image drawing that follows is limited to
            // the rounded shape.
            canvas.clipPath(path);
        }


        super.onDraw(canvas);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached here because onDraw reads these fields instead of querying the size on every
        // draw.
        viewWidth = getWidth();
        viewHeight = getHeight();


    }
}

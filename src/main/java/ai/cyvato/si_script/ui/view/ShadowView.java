/*
 * Overlay view that paints a translucent color over its whole area except for holes cut around
 * registered target views. The fill path starts as the full view rectangle, and each item's target
 * is located in window coordinates, shifted into this view's space, grown by its padding and
 * subtracted with a Path difference. The path is rebuilt when an item is added (deferred by post),
 * when items are cleared, when the color changes and when layout changes the bounds. onDraw only
 * fills the cached path, so targets that move without one of these triggers leave their holes at
 * the old place.
 */
package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class ShadowView extends View {
    public enum Shape {
        OVAL, RECT
    }

    public int shadowColor = 0x80000000; // 默认阴影颜色（半透明黑色）
    public Path shadowPath = new Path();
    /**
     * Items accumulate until clearShadows; adding the same view twice subtracts the same area
     * twice, which leaves the path unchanged.
     */
    public ArrayList<ShadowItem> shadowItems = new ArrayList<>();
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class ShadowItem {
        public View view;
        public Shape shape;
        public int padding;

        public ShadowItem(View view, Shape shape, int padding) {
            this.view = view;
            this.shape = shape;
            this.padding = padding;
        }
    }

    public ShadowView(Context context) {
        super(context);
        initPaint();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 添加阴影区域
     *
     * @param view     目标子 View
     * @param shape    形状（椭圆或矩形）
     * @param padding  外扩距离（像素）
     */
    public void addShadow(final View view, Shape shape, int padding) {
        if (view == null) {
            return;
        }
        // The add and rebuild run later on the UI thread's message queue, so the target's position
        // is read after work already queued, such as a pending layout.
        post(new Runnable() {
            @Override
            public void run() {
                shadowItems.add(new ShadowItem(view, shape, padding));
                updateShadowPath();
            }
        });
    }

    /**
     * 清除所有阴影区域
     */
    public void clearShadows() {
        // Runs immediately, unlike addShadow, so an add still waiting in the queue lands after
        // this clear.
        shadowItems.clear();
        updateShadowPath();
    }

    /**
     * 更新阴影路径（核心逻辑）
     */
    public final void updateShadowPath() {
        // The path is rebuilt from scratch each time, so removed items and old sizes leave nothing
        // behind.
        shadowPath.reset();
        // 1. 初始化为控件区域路径
        shadowPath.addRect(0, 0, getWidth(), getHeight(),
                Path.Direction.CW);

        // 2. 依次剪除透明区域
        for (ShadowItem item : shadowItems) {
            View view = item.view;
            Shape shape = item.shape;
            int padding = item.padding;

            Path excludePath = new Path();
            int[] pos = new int[2] ;
            view.getLocationOnScreen(pos);
            Log.i("ShadowView","xy-"+Arrays.toString(pos));

            // Overwrites the screen position; window coordinates, made relative to this view, are used for the hole.
            view.getLocationInWindow(pos);
            Log.i("ShadowView","xy-"+Arrays.toString(pos));

            int[] origin = new int[2];
            getLocationInWindow(origin);
            // Example: target at window (120, 300) and this view at (0, 80) gives a hole starting
            // at (120, 220) in this view's coordinates.
            int x = pos[0] - origin[0];
            int y = pos[1] - origin[1];
            int w = x+view.getWidth();
            int h = y+view.getHeight();
            Rect rect = new Rect(x,y,w,h);

            // The oval is inscribed in the target's rectangle grown by padding on every side.
            if (shape == Shape.OVAL) {
                excludePath.addOval(
                        rect.left - padding,
                        rect.top - padding,
                        rect.right + padding,
                        rect.bottom + padding,
                        Path.Direction.CW
                );
            } else {
                // 矩形以padding作为圆角半径
                excludePath.addRoundRect(
                        rect.left - padding,
                        rect.top - padding,
                        rect.right + padding,
                        rect.bottom + padding,
                        padding, padding,
                        Path.Direction.CW
                );
            }

            // Each difference removes one hole from the accumulated path; overlapping holes simply
            // merge.
            shadowPath.op(excludePath, Path.Op.DIFFERENCE);
        }

        // Rebuilding only changes the cached path; invalidate schedules the onDraw that fills it.
        invalidate(); // 触发重绘
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        // The color comes from the field's initial value; setShadowColor later updates both the
        // field and the paint.
        shadowPaint.setColor(shadowColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制阴影路径
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i("ShadowView",changed+"|"+bottom);
        // Rebuilding only when bounds change keeps the base rectangle matched to the current width
        // and height.
        if (changed) {
            updateShadowPath();
        }
    }

    /**
     * 设置阴影颜色
     *
     * @param color 颜色值（带透明度）
     */
    public void setShadowColor(int color) {
        // The path is rebuilt and the view redrawn so the new color shows at once.
        shadowColor = color;
        shadowPaint.setColor(color);
        updateShadowPath();
    }
}

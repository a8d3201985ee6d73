/*
 * RelativeLayout that can give each child a soft shadow and rounded-corner clipping, configured
 * per child by the RoundInfo carried in its layout params. onLayout rebuilds each child's bounds,
 * rounded path and corner-clearing path after every layout pass, and drawChild only reads those
 * paths, so drawing depends on a layout having run first. The shadow is drawn into an offscreen
 * layer and the shape itself is then cut out of it, leaving only the halo outside the child.
 * Clipping draws the child into a second layer and erases everything outside the rounded shape.
 * The whole view draws in a software layer so this layer and blend-mode drawing is done in
 * software rendering.
 */
package ai.cyvato.si_script.ui.view;

import app.core.support.ui.widget.RoundInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Shared by every child's shadow pass; its xfermode is reset to null after each use so the
     * next child starts from a plain fill.
     */
    public Paint shadowPaint;
    public Paint clearPaint;

    public RoundRelativeLayout(Context context, AttributeSet atts) {
        super(context, atts);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setFilterBitmap(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // Software layer type means shadow layers and PorterDuff modes are rasterised in software
        // rather than by the hardware renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only RoundLayoutParams pass this check; drawChild and onLayout act only on params that
        // implement RoundInfoProvider, so any other child is drawn and laid out as in a plain
        // RelativeLayout.
        return params instanceof RoundLayoutParams;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof RoundInfoProvider) {
            RoundInfo info = ((RoundInfoProvider) lp)
                    .getRoundInfo();
            // In the layout editor preview no layers or xfermodes are used; the child is just
            // clipped to the rounded path.
            if (isInEditMode()) {
                canvas.save();
                canvas.clipPath(info.roundPath);   //屏幕预览
                boolean result = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
                return result;

            }
            boolean drawShadow = info.shadowEnabled;
            boolean clip = info.clipEnabled;
            // With both flags off the child is drawn directly, without allocating any offscreen
            // layer.
            if (!drawShadow && !clip) {
                return super.drawChild(canvas, child, drawingTime);
            }
            if (drawShadow) {
                // The shadow gets its own layer so the DST_OUT erase below removes pixels only
                // from the shadow, not from content already drawn by earlier children.
                int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                shadowPaint.setShadowLayer(info.shadowRadius, info.shadowDx
                        , info.shadowDy, info.shadowColor);
                shadowPaint.setColor(info.shadowColor);
                canvas.drawPath(info.roundPath, shadowPaint);
                shadowPaint.clearShadowLayer();
                // DST_OUT with an opaque white fill erases the area inside the rounded shape, so
                // only the blurred part outside it remains when the layer is composited.
                shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                shadowPaint.setColor(Color.WHITE);
                canvas.drawPath(info.roundPath, shadowPaint);
                shadowPaint.setXfermode(null);
                canvas.restoreToCount(saved);
            }
            if (clip) {    //使用CLEAR模式清除child圆角以外的绘制内容
                // The layer covers only the child's rectangle, which keeps the offscreen buffer as
                // small as the child.
                int saved = canvas.saveLayer(child.getLeft(), child.getTop()
                        , child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
                boolean result = super.drawChild(canvas, child, drawingTime);
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                clearPaint.setColor(Color.WHITE);
                // clearPath is the rectangle wound counter-clockwise plus the rounded rectangle
                // wound clockwise; under the default winding fill their interiors cancel, so only
                // the four corner slivers are filled and CLEAR erases just those.
                canvas.drawPath(info.clearPath, clearPaint);
                clearPaint.setXfermode(null);
                canvas.restoreToCount(saved);
                return result;
            }
        }
        // Also reached when only the shadow is enabled: the shadow layer has already been drawn,
        // and the child is painted here on top of it.
        return super.drawChild(canvas, child, drawingTime);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof RoundInfoProvider) {
                RoundInfo roundInfo = ((RoundInfoProvider) lp)
                        .getRoundInfo();
                // Bounds are taken from the child's edges in this layout's coordinates, the same
                // space drawChild's canvas uses, and are recomputed on every layout.
                roundInfo.bounds = new RectF(child.getLeft(), child.getTop(),
                        child.getRight(), child.getBottom());
                //绘制阴影路径
                roundInfo.roundPath = new Path();
                //绘制通道路径
                roundInfo.clearPath = new Path();
                // The rectangle and the rounded rectangle must have opposite directions; with the
                // same direction the corner region would not cancel and the whole child would be
                // erased.
                roundInfo.clearPath.addRect(roundInfo.bounds, Path.Direction.CCW);
                roundInfo.clearPath.addRoundRect(roundInfo.bounds, roundInfo.radius, roundInfo.radius, Path.Direction.CW);
                roundInfo.roundPath.addRoundRect(roundInfo.bounds,
                        roundInfo.radius,
                        roundInfo.radius, Path.Direction.CW);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML for children of this layout are always RoundLayoutParams, so
        // their rounding attributes are read.
        return new RoundLayoutParams(getContext(), attrs);
    }

    //自定义布局参数，在xml使用时明确使用的是这个类
    public static class RoundLayoutParams extends LayoutParams implements RoundInfoProvider {
        public RoundInfo roundInfo;

        public RoundLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // RoundInfo reads its own attributes from the same attribute set as the standard
            // layout params.
            roundInfo = new RoundInfo(context, attrs);
        }

        @Override
        public RoundInfo getRoundInfo() {
            return roundInfo;
        }
    }

    /**
     * Abstraction drawChild and onLayout check for, so any params type that supplies a RoundInfo
     * is rounded.
     */
    public interface RoundInfoProvider {
        RoundInfo getRoundInfo();

    }
}

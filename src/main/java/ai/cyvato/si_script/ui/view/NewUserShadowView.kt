/*
 * Dims its whole area with a half-transparent black layer, cuts rounded holes around registered
 * target views and outlines each hole in white. Targets are added as ViewBean entries, and each
 * addition schedules a redraw. onDraw rebuilds the dim path on every pass, subtracting one rounded
 * rectangle per bean. setBtnView swaps in a single child, such as a button, which is drawn above
 * the dim layer.
 */
package ai.cyvato.si_script.ui.view

import ai.cyvato.si_script.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class NewUserShadowView : FrameLayout {
    private val tag = NewUserShadowView::class.java.simpleName

    private val shadowColor = 0x80000000.toInt()

    private val fillPaint = Paint().apply {
        color = shadowColor
    }
    private val strokePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    val viewBeans = ArrayList<ViewBean>()

    constructor(mContext: Context) : super(mContext) {
        // A ViewGroup skips onDraw unless this flag is cleared, and the dim layer is drawn only in
        // onDraw.
        setWillNotDraw(false)
        strokePaint.strokeWidth = resources.getDimension(R.dimen.dp1)
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        setWillNotDraw(false)
        strokePaint.strokeWidth = resources.getDimension(R.dimen.dp1)
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyle: Int) : super(
        mContext, attrs, defStyle
    ) {
        setWillNotDraw(false)
        strokePaint.strokeWidth = resources.getDimension(R.dimen.dp1)
    }

    fun addViewBean(viewBean: ViewBean) {
        this.viewBeans.add(viewBean)
        // Entries are only appended and never de-duplicated; postInvalidate lets callers add them
        // from any thread.
        postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val path = Path()
        path.addRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            Path.Direction.CW
        )
        // Hole bounds use the target's window coordinates while the canvas uses this view's, so
        // holes line up only when this view's origin is at the window origin.
        viewBeans.forEach {
            if (it.view != null) {
                val viewPath = Path()
                val position = IntArray(2)
                it.view.getLocationInWindow(position)
                // Each side grows by margin plus that side's extra value, so margin 8 and left 4
                // move the left edge 12 px outward.
                val rectF = RectF(
                    (position[0] - it.margin - it.left).toFloat(),
                    (position[1] - it.margin - it.top).toFloat(),
                    (position[0] + it.view!!.width + it.margin + it.right).toFloat(),
                    (position[1] + it.view!!.height + it.margin + it.bottom).toFloat()
                )
                viewPath.addRoundRect(
                    rectF,
                    it.roundRadius.toFloat(),
                    it.roundRadius.toFloat(),
                    Path.Direction.CW
                )
                // Outlines are drawn before the fill, and the fill path has every hole removed, so
                // the inside of each hole stays undimmed.
                path.op(viewPath, Path.Op.DIFFERENCE)
                canvas?.drawPath(viewPath, strokePaint)
            }
        }
        canvas?.drawPath(path, fillPaint)
        Log.d(tag, "onDraw")
    }

    private var btnView: View? = null

    fun setBtnView(view: View) {
        // Only one child is kept, and the view is first detached from any earlier parent because
        // addView rejects a view that already has one.
        removeAllViews()
        btnView = view
        view?.apply {
            if (this.parent != null && this.parent is ViewGroup) {
                (this.parent as ViewGroup).removeView(this)
            }
            addView(btnView)
        }
        postInvalidate()
    }

    /**
     * equals and hashCode compare only view, margin and roundRadius, so beans that differ only in
     * their per-side extras count as equal.
     */
    class ViewBean(val view: View?, val margin: Int, val roundRadius: Int) {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewBean) return false

            if (view != other.view) return false
            if (margin != other.margin) return false
            if (roundRadius != other.roundRadius) return false

            return true
        }

        override fun hashCode(): Int {
            var result = view?.hashCode() ?: 0
            result = 31 * result + margin
            result = 31 * result + roundRadius
            return result
        }

        override fun toString(): String {
            return "ViewBean(view=$view, margin=$margin, roundRadius=$roundRadius)"
        }
    }
}

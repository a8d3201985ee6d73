/*
 * Clips a CardView's drawing to a rounded rectangle whose four corner radii come from the rcv_
 * attributes. The attribute constructors zero the card's own radius and replace its background,
 * and onDraw then sets the per-corner clip before CardView drawing runs. The context-only
 * constructor reads no attributes, so every radius stays 0 and the clip is a plain rectangle.
 */
package ai.cyvato.si_script.ui.view

import ai.cyvato.si_script.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class RadiusCardView : CardView {
    var topLeftRadius = 0f
        private set
    var topRightRadius = 0f
        private set
    var bottomRightRadius = 0f
        private set
    var bottomLeftRadius = 0f
        private set

    constructor(context: Context) : super(context)

    private val rectF: RectF
        /**
         * Built fresh from getDrawingRect on every access, so it follows the current size and
         * scroll offset.
         */
        private get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        // Path.addRoundRect takes an x and a y radius per corner in top-left, top-right,
        // bottom-right, bottom-left order, so each value appears twice.
        val radius = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        path.addRoundRect(rectF, radius, Path.Direction.CW)
        canvas.clipPath(path, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The card's uniform corner radius is zeroed so that only the clip shapes the corners.
        radius = 0f
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        topLeftRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0f)
        topRightRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0f)
        bottomRightRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0f)
        bottomLeftRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0f)
        // Recycling returns the TypedArray, so it must not be read after this point.
        ta.recycle()
        background = ColorDrawable()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        radius = 0f
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        topLeftRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0f)
        topRightRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0f)
        bottomRightRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0f)
        bottomLeftRadius =
            ta.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0f)
        ta.recycle()
        background = ColorDrawable()
    }
}

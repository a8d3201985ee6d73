/*
 * Moves its inflated content view with the finger by changing translation, clamped to bounds that
 * are worked out once from the parent's size on the first touch. A gesture that moves under
 * clickSlop pixels on both axes is treated as a click. On release, the view jumps horizontally to
 * whichever of mMinX or mMaxX is nearer, without animation.
 */
package ai.cyvato.si_script.ui.view

import ai.cyvato.si_script.R

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import kotlin.math.abs

/**
 * 可拖动的浮动视图，松手后水平吸附到最近的边缘
 */
class DragView : RelativeLayout {

    private var mMinX = 0f
    private var mMinY = 0f
    private var mMaxY = 0f
    /**
     * Fixed at 0, so the right limit is the view's laid-out position and the view can only move
     * left of it.
     */
    private val mMaxX = 0f
    private var lastTouchX = 0
    private var lastTouchY = 0
    private val TAG = "DragView"
    private var mBound = false
    private var totalDragX = 0
    private var totalDragY = 0
    private val clickSlop = 10
    private val context: Context
    private val contentView: View

    constructor(context: Context) : super(context) {
        this.context = context
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_drag_view, this, false)
        addView(contentView)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Bounds are computed once; later size changes of the parent or this view do not update
        // them. Example: a parent 1080 px wide, a view 200 px wide and dp12 of 36 px give mMinX =
        // -1080 + 200 + 72 = -808.
        if (!mBound && parent != null && parent is View) {
            mMinX = 0 - (parent as View).width + width + resources.getDimension(R.dimen.dp12) * 2
            mMinY =
                0 - (parent as View).height + height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0) + resources.getDimension(
                    R.dimen.dp12
                )

            // A bottom margin of 100 px with dp12 of 36 px lets the view move 64 px down; a margin
            // under 36 px makes mMaxY negative.
            mMaxY =
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0) - resources.getDimension(R.dimen.dp12)
            mBound = true
            Log.d(TAG, "mMinX=${mMinX},mMaxX=${mMaxX},mMinY=${mMinY},mMaxY=${mMaxY},width=${width}")
        }

        event?.let {
            val rawX = it.rawX.toInt()
            val rawY = it.rawY.toInt()
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    totalDragX = 0
                    totalDragY = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    // lastTouchX and lastTouchY are saved after every event, DOWN included, so the
                    // first MOVE delta is measured from the press point.
                    val dx = rawX - lastTouchX
                    val dy = rawY - lastTouchY

                    val translationX = translationX + dx
                    val translationY = translationY + dy

                    // 先限制下界，再限制上界
                    val boundedX = if (translationX < mMinX) mMinX else translationX
                    val finalTranslationX = if (boundedX > mMaxX) mMaxX else boundedX

                    val boundedY = if (translationY < mMinY) mMinY else translationY
                    val finalTranslationY = if (boundedY > mMaxY) mMaxY else boundedY

                    this.translationX = finalTranslationX
                    this.translationY = finalTranslationY

                    // Absolute deltas are summed, so back-and-forth jitter still counts toward the
                    // click threshold.
                    totalDragX += Math.abs(dx)
                    totalDragY += Math.abs(dy)
                }
                MotionEvent.ACTION_UP -> {
                    if (totalDragX < clickSlop && totalDragY < clickSlop) {
                        performClick()
                    }
                    if (translationX != mMinX && translationX != mMaxX) {
                        // Ties go to mMaxX. With mMinX at -808, a release at -300 is 508 px from
                        // mMinX and 300 px from mMaxX, so the view snaps to 0.
                        translationX = if (abs(mMinX - translationX) < abs(mMaxX - translationX)) {
                            mMinX
                        } else {
                            mMaxX
                        }
                    }
                }
            }
            lastTouchX = rawX
            lastTouchY = rawY
            return true
        }

        // Reached only when the event is null.
        return super.onTouchEvent(event)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_drag_view, this, false)
        addView(contentView)
    }
}

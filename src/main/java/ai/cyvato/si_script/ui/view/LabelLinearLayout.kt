/*
 * Flows label children left to right into rows no wider than the measured width and keeps at most
 * maxLine rows. The last child is reserved for the expand or collapse view, placed after the
 * labels that fit. onMeasure does all the work: it sizes each label from its paint and padding,
 * stores the bounds in that label's lLeft, lTop, lRight and lBottom fields, removes overflowing
 * labels and sets the height. onLayout only copies those stored bounds, so it relies on onMeasure
 * having run first.
 */
package ai.cyvato.si_script.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import app.media.MediaUtil

class LabelLinearLayout : ViewGroup {
    private val tag = LabelLinearLayout::class.java.simpleName
    /**
     * Number of rows allowed before labels are dropped; it is also the row on which room for the
     * last child is checked.
     */
    val maxLine = 3
    private lateinit var context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    /**
     * Only LabelTextView children are placed, so any other child is never laid out.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is LabelTextView) {
                child.layout(child.lLeft, child.lTop, child.lRight, child.lBottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidth = MeasureSpec.getSize(widthMeasureSpec)
        val lineSpaceX = MediaUtil.dpToPx(context, 12.0f)
        val lineSpaceY = MediaUtil.dpToPx(context, 8.0f)

        // With only the last child or none, no bounds are set and the height is built from a zero
        // size.
        if (childCount < 2) {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            )
            return
        }

        //计算最后一个view即 展开、收天的view
        val detailView = getChildAt(childCount - 1) as LabelTextView
        // Width comes from the text paint plus padding, not from a child measure pass; the cast
        // requires the last child to be a LabelTextView.
        val detailWidth = (detailView.paint.measureText(detailView.text.toString())
            .toInt() + detailView.paddingLeft + detailView.paddingRight)
        val detailHeight =
            (detailView.paint.fontMetricsInt.bottom - detailView.paint.fontMetricsInt.top + detailView.paddingTop + detailView.paddingBottom)
        // Width still free on the current row; it equals mWidth only while the row is empty, and
        // that is how the code decides whether a gap is needed.
        var lMaxWidth = mWidth
        var currLeft = 0
        var currRight = 0
        var currTop = 0
        var currBottom = 0
        var marginLeft = 0
        var currLine = 1

        // Index of the first label to drop, or -1 when every label fits.
        var cutIndex = -1
        // Top of the current row while looping; after the loop, the total content height.
        var currHeight = 0
        view@ for (i in 0 until childCount - 1) {
            val childView = getChildAt(i)
            if (childView is LabelTextView) {
                val childWidth = (childView.paint.measureText(childView.text.toString())
                    .toInt() + childView.paddingLeft + childView.paddingRight)
                val childHeight =
                    (childView.paint.fontMetricsInt.bottom - childView.paint.fontMetricsInt.top + childView.paddingTop + childView.paddingBottom)
                val lineWidth = if (childWidth > mWidth) {
                    mWidth
                } else {
                    childWidth
                }
                val currentLogW = if (lMaxWidth < mWidth) {
                    lineSpaceX + lineWidth
                } else {
                    lineWidth
                }
                if (currentLogW > lMaxWidth) { //换行
                    currLine++
                    if (currLine > maxLine) { //当前行为最大行数，使第一个超出的view消失
                        currHeight += childHeight
                        cutIndex = i
                        break@view
                    } else {
                        // The previous row's height is taken from the label that wraps, so rows
                        // are assumed to share one height.
                        currHeight += (childHeight + lineSpaceY)
                        // a new line starts with the full width available
                        lMaxWidth = mWidth
                        marginLeft = if (lMaxWidth < mWidth) lineSpaceX else 0
                        currLeft = mWidth - lMaxWidth + marginLeft
                        currTop = currHeight
                        currRight = currLeft + lineWidth
                        currBottom = currTop + childHeight
                        childView.lLeft = currLeft
                        childView.lTop = currTop
                        childView.lRight = currRight
                        childView.lBottom = currBottom
                        // The new row starts at x 0 with no gap, so only the label width is taken
                        // from the free width.
                        lMaxWidth = mWidth - lineWidth - marginLeft
                    }
                } else { //不换行
                    marginLeft = if (lMaxWidth < mWidth) lineSpaceX else 0
                    // If the gap were 30 px and mWidth 300, labels 100 and 150 wide land at 0..100
                    // and 130..280, leaving 20.
                    currLeft = mWidth - lMaxWidth + marginLeft
                    currTop = currHeight
                    currRight = currLeft + lineWidth
                    currBottom = currTop + childHeight
                    childView.lLeft = currLeft
                    childView.lTop = currTop
                    childView.lRight = currRight
                    childView.lBottom = currBottom
                    lMaxWidth = lMaxWidth - lineWidth - marginLeft
                    // On the last allowed row, if the last child plus its gap no longer fits, this
                    // label is undone: its width is added back and it becomes the first label
                    // dropped.
                    if (currLine == maxLine && lMaxWidth < (if (lMaxWidth < mWidth) lineSpaceX else 0) + detailWidth) {
                        lMaxWidth = (if (lMaxWidth < mWidth) lineSpaceX else 0) + lMaxWidth + lineWidth
                        currHeight += childHeight
                        cutIndex = i
                        break@view
                    }
                }
                if (i == childCount - 2) { //为最后一个view
                    currHeight += childHeight
                }
            }
        }
        // Removing at cutIndex again and again drops every label from cutIndex up to the last
        // child; with 6 children and cutIndex 3, indices 3 and 4 go and the last child ends at
        // index 3. When nothing is cut, the last child keeps its earlier bounds.
        if (cutIndex > -1) {
            //删除多余的view
            while (childCount - 1 > cutIndex) {
                removeViewAt(cutIndex)
                Log.d(tag, "delete$cutIndex")
            }
            // The last child is aligned to the bottom of the last row and placed at the right edge
            // when it cannot follow the last kept label, otherwise after it with the usual gap.
            if (lMaxWidth < (if (lMaxWidth < mWidth) lineSpaceX else 0) + detailWidth) { //距离右边 < 中间的距离 + view宽度
                detailView.lLeft = mWidth - detailWidth
                detailView.lTop = currHeight - detailHeight
                detailView.lRight = mWidth
                detailView.lBottom = currHeight
            } else {
                marginLeft = if (lMaxWidth < mWidth) lineSpaceX else 0
                detailView.lLeft = mWidth - lMaxWidth + marginLeft
                detailView.lTop = currHeight - detailHeight
                detailView.lRight = detailView.lLeft + detailWidth
                detailView.lBottom = currHeight
            }
        }
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.makeMeasureSpec(currHeight, MeasureSpec.EXACTLY)
        )
    }
}

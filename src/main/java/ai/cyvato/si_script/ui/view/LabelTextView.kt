/*
 * A text view carrying the bounds that LabelLinearLayout works out in onMeasure and applies in
 * onLayout.
 */
package ai.cyvato.si_script.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LabelTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var lTop = 0
    var lLeft = 0
    var lRight = 0
    var lBottom = 0
}

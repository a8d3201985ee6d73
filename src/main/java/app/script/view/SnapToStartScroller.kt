/*
 * Smooth scroller that lines the target item up with the top of a vertical list.
 */
package app.script.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapToStartScroller(mContext: Context) : LinearSmoothScroller(mContext) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}

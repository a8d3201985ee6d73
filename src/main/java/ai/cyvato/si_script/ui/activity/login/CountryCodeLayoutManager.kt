/*
 * A linear layout manager whose smooth scrolls run the activity's mTopSmoothScroller toward the
 * requested position.
 */
package ai.cyvato.si_script.ui.activity.login

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CountryCodeLayoutManager(private val activity: CountryCodeActivity, context: Context?) :
    LinearLayoutManager(context) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        super.smoothScrollToPosition(recyclerView, state, position)
        // The scroller belongs to the activity and is reused, so its target is reset on every call
        // before it is started.
        activity.mTopSmoothScroller.targetPosition = position
        this.startSmoothScroll(activity.mTopSmoothScroller)
    }
}

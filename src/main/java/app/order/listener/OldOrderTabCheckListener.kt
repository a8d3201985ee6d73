/*
 * Moves the order pager to the tab the user checks: buy to page 0, diamond to 1 and time to 2, the
 * same order OldOrderTabAdapter creates them in. Unknown IDs change nothing.
 */
package app.order.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.order.OldOrderActivity
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

class OldOrderTabCheckListener(private val activity: OldOrderActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if(R.id.rb_buy == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(0)
        }else if(R.id.rb_diamond == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(1)
        }else if(R.id.rb_time == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(2)
        }
    }
}

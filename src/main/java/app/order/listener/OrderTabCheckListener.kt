/*
 * Turns the pager to match the checked radio tab: buy selects page 0 and exchange page 1, matching
 * OrderTabAdapter; any other button ID is ignored.
 */
package app.order.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.order.OrderActivity
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

class OrderTabCheckListener(private val activity: OrderActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if(R.id.rb_buy == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(0)
        }else if(R.id.rb_exchange == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(1)
        }
    }
}

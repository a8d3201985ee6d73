/*
 * Keeps the consumption pager in step with the radio tabs: checking the diamond button shows page
 * 0 and the time button page 1, matching ConsumeTabAdapter's order; any other ID is ignored.
 */
package app.order.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.order.ConsumeActivity
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

class ConsumeTabCheckListener(private val activity: ConsumeActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if(R.id.rb_diamond == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(0)
        }else if(R.id.rb_time == checkedId) {
            activity.findViewById<ViewPager2>(R.id.vp_order).setCurrentItem(1)
        }
    }
}

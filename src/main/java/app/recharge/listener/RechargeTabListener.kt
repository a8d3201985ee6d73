/*
 * Switches the recharge ViewPager2 when a recharge-method button is checked: the diamond button
 * shows page 0 and the time button shows page 1.
 */
package app.recharge.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

/**
 * RechargeActivity - 充值方式 Tab 选择监听器
 */
class RechargeTabListener(
    private val activity: RechargeActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Unmatched ids, such as -1 after the group is cleared, leave the current page as it is.
        when (checkedId) {
            R.id.rb_diamond -> activity.findViewById<ViewPager2>(R.id.vp).currentItem = 0
            R.id.rb_time -> activity.findViewById<ViewPager2>(R.id.vp).currentItem = 1
        }
    }
}

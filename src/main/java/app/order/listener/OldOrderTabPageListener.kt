/*
 * Reflects the pager's selected page onto the radio tabs: page 0 checks buy, 1 diamond and 2 time,
 * the reverse of OldOrderTabCheckListener.
 */
package app.order.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.order.OldOrderActivity
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2

class OldOrderTabPageListener(private val activity: OldOrderActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when(position) {
            0 -> {
                // Checking a button fires the group's check listener, which requests this same
                // page; positions outside 0 to 2 leave the tabs unchanged.
                activity.findViewById<RadioButton>(R.id.rb_buy).isChecked = true
            }
            1 -> {
                activity.findViewById<RadioButton>(R.id.rb_diamond).isChecked = true
            }
            2 -> {
                activity.findViewById<RadioButton>(R.id.rb_time).isChecked = true
            }
        }
    }
}

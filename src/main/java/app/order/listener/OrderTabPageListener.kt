/*
 * Reflects the pager's selected page onto the radio tabs: page 0 checks buy and page 1 checks
 * exchange.
 */
package app.order.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.order.OrderActivity
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2

class OrderTabPageListener(private val activity: OrderActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when(position) {
            0-> {
                // Checking a button fires the radio group's listener, which then requests this
                // same page.
                activity.findViewById<RadioButton>(R.id.rb_buy).isChecked = true
            }
            1-> {
                activity.findViewById<RadioButton>(R.id.rb_exchange).isChecked = true
            }
        }
    }
}

/*
 * When the wallet ViewPager2 settles on a page, checks the matching top radio button so the tabs
 * follow swipes.
 */
package app.main.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.main.WalletActivity
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2

/**
 * WalletActivity - ViewPager2 页面切换监听器
 */
class WalletPageChangeListener(
    private val activity: WalletActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Positions other than 0 and 1 check no button and leave the radio group as it is.
        when (position) {
            0 -> activity.findViewById<RadioButton>(R.id.rb_wallet).isChecked = true
            1 -> activity.findViewById<RadioButton>(R.id.rb_exchange).isChecked = true
        }
    }
}

/*
 * Drives the wallet ViewPager2 from the top radio group: the wallet button shows page 0 and the
 * exchange button shows page 1.
 */
package app.main.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.main.WalletActivity
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

/**
 * WalletActivity - 顶部 Tab 选择监听器
 */
class WalletCheckedListener(
    private val activity: WalletActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id, including -1 when the group is cleared, leaves the current page
        // unchanged.
        when (checkedId) {
            R.id.rb_wallet -> activity.findViewById<ViewPager2>(R.id.vp_my_wallet).currentItem = 0
            R.id.rb_exchange -> activity.findViewById<ViewPager2>(R.id.vp_my_wallet).currentItem = 1
        }
    }
}

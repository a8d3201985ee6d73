/*
 * Supplies the two pages of the consumption pager: diamond consumption at position 0 and time
 * consumption at every other position.
 */
package app.order.listener

import ai.cyvato.si_script.ui.activity.order.ConsumeActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.exchange.DiamondConsumeFragment
import app.exchange.TimeConsumeFragment

class ConsumeTabAdapter(activity: ConsumeActivity, fa: FragmentActivity): FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Each call builds a fresh fragment; only position 0 yields the diamond page.
     */
    override fun createFragment(position: Int): Fragment {
        when(position) {
            0 -> {
                return DiamondConsumeFragment()
            }
            else -> {
                return TimeConsumeFragment()
            }
        }
    }
}

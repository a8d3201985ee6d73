/*
 * Supplies the three pages of the old order pager: the order list at position 0, diamond
 * consumption at 1 and time consumption at every later position.
 */
package app.order.listener

import ai.cyvato.si_script.ui.activity.order.OldOrderActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.exchange.DiamondConsumeFragment
import app.exchange.OrderListFragment
import app.exchange.TimeConsumeFragment

class OldOrderTabAdapter(activity: OldOrderActivity, fa: FragmentActivity): FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * A new fragment is built per call; any position past 1 falls to the time page.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> {
                OrderListFragment()
            }
            1 -> {
                DiamondConsumeFragment()
            }
            else -> {
                TimeConsumeFragment()
            }
        }
    }
}

/*
 * Supplies the order pager's two pages: the order list at position 0 and the exchange record page,
 * imported under an alias, at every other position.
 */
package app.order.listener

import ai.cyvato.si_script.ui.activity.order.OrderActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.exchange.ExchangeFragment as ExchangeRecordFragment
import app.exchange.OrderListFragment

class OrderTabAdapter(activity: OrderActivity, fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Each call returns a new fragment instance.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0-> {
                OrderListFragment()
            }
            else->{
                ExchangeRecordFragment()
            }
        }
    }
}

/*
 * Supplies the wallet screen's pages to ViewPager2, with the page count taken from the wallet enum
 * and each page built as a new fragment on demand.
 */
package app.main.listener

import ai.cyvato.si_script.bean.main.MyWalletEnum
import ai.cyvato.si_script.ui.activity.main.WalletActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.property.category.ExchangeCardFragment
import app.property.category.WalletFragment

/**
 * WalletActivity - 钱包 / 兑换码 页面 Adapter
 */
class WalletPagerAdapter(
    activity: WalletActivity,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * The count follows the enum size, so an added enum entry adds a page without a fragment case
     * of its own.
     */
    override fun getItemCount(): Int = MyWalletEnum.getAllEnum().size

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the wallet page, and every other position, including any beyond 1, gets an
        // exchange card fragment.
        return when (position) {
            0 -> WalletFragment()
            else -> ExchangeCardFragment()
        }
    }
}

/*
 * Keeps the group tab strip in step with the card pager. When a page is selected, its group
 * becomes the selected tab and the strip scrolls to it.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.card.CardListFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 卡片分组翻页回调
 */
class CardTabPageListener(private val fragment: CardListFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Nothing happens when the adapter, its groups or that entry is null. A group with no id
        // is stored as -1.
        fragment.groupAdapter?.groups?.get(position)?.let {
            fragment.groupAdapter?.selectedId = it.id ?: -1
            fragment.groupAdapter?.notifyDataSetChanged()
            // The scroll starts from the old selectedPosition, so selectedPosition must be updated
            // only after this call.
            fragment.centerLayoutManager.smoothScrollBetween(
                fragment.view?.findViewById<RecyclerView>(R.id.rv_tab),
                RecyclerView.State(), fragment.selectedPosition, position
            )
            if (fragment.selectedPosition != position) {
                fragment.selectedPosition = position
            }
        }
    }
}

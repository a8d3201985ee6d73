/*
 * Handles a model-group tap by redrawing the group tabs and moving the card pager to the same
 * index.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import ai.cyvato.si_script.ui.fragment.card.CardListFragment
import androidx.viewpager2.widget.ViewPager2
import app.card.adapter.ModelGroupAdapter

class ModelGroupSelectListener(
    private val fragment: CardListFragment
) : ModelGroupAdapter.OnGroupSelectedListener {
    override fun onGroupSelected(position: Int, group: ModelGroupBean) {
        // Redraws every group item so the highlight moves from the previous group to the newly
        // selected one.
        fragment.groupAdapter?.notifyDataSetChanged()
        // The pager page index is assumed to equal the group's position in the adapter.
        fragment.requireView().findViewById<ViewPager2>(R.id.vp_cards)
            .setCurrentItem(position)
    }
}

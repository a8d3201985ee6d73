/*
 * Forwards a swipe-to-refresh gesture to the card list fragment's refreshAll.
 */
package app.card.market

import ai.cyvato.si_script.ui.fragment.card.CardListFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentRefreshListener(
    private val fragment: CardListFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshAll()
    }
}

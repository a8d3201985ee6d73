package app.card.market

import androidx.recyclerview.widget.RecyclerView
import app.home.ui.HomeFragment

class TabScrollListener(private val owner: DigitalHotCardFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Turns off the home pull-to-refresh while the list is dragged and back on once it stops. The
        // settling state leaves it unchanged, and nothing happens when the parent is not
        // HomeFragment.
        when (newState) {

            RecyclerView.SCROLL_STATE_IDLE -> {
                if (owner.getParentFragment() is HomeFragment) {
                    (owner.getParentFragment() as HomeFragment).swipeRefreshLayout.setEnabled(
                        true
                    )
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (owner.getParentFragment() is HomeFragment) {
                    (owner.getParentFragment() as HomeFragment).swipeRefreshLayout.setEnabled(
                        false
                    )
                }
            }
        }
    }
}

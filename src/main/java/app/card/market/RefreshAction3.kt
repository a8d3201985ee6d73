/*
 * Adapts a lambda to SwipeRefreshLayout's listener and calls it on each refresh.
 */
package app.card.market

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshAction3(private val action: () -> Unit) :
    SwipeRefreshLayout.OnRefreshListener {

    @Override
    override fun onRefresh() {
        action()
    }
}

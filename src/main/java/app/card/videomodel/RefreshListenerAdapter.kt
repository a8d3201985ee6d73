/*
 * Wraps a no-argument lambda as a SwipeRefreshLayout listener and runs it on each pull-to-refresh.
 */
package app.card.videomodel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListenerAdapter(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        action()
    }
}

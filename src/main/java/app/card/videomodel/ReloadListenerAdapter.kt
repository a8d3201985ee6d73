/*
 * Lets any no-argument lambda serve as a SwipeRefreshLayout refresh listener, calling it each time
 * a refresh starts.
 */
package app.card.videomodel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ReloadListenerAdapter(private val refreshAction: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        refreshAction()
    }
}

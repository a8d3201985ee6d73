/*
 * Adapts a no-argument function into a pull-to-refresh listener that calls it.
 */
package app.exchange

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListenerAdapter(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        action()
    }
}

/*
 * Adapts a no-argument lambda to SwipeRefreshLayout.OnRefreshListener, calling it on each
 * pull-to-refresh gesture.
 */
package app.property.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshFunctionListener(private val callback: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}

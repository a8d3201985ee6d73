/*
 * Same adapter shape: runs the given no-argument callback whenever the SwipeRefreshLayout reports
 * a refresh.
 */
package app.property.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshFunctionListenerB(private val callback: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}

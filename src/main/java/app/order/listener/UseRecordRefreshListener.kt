/*
 * Runs the supplied function on every pull to refresh of the use record list.
 */
package app.order.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UseRecordRefreshListener(private val refreshAction: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        refreshAction.invoke()
    }
}

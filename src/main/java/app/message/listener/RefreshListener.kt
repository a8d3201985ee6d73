/*
 * Adapts a plain function to SwipeRefreshLayout's callback, running it on every pull to refresh.
 */
package app.message.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val refreshAction: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        refreshAction.invoke()
    }
}

/*
 * Adapts a Kotlin lambda to SwipeRefreshLayout's refresh listener and runs it on each
 * pull-to-refresh.
 */
package app.invite.proxy.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val callback: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}

/*
 * Forwards each pull-to-refresh to the wrapped lambda and ignores its return value.
 */
package app.digital.change

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DigitalRefreshListener(val callback: () -> Any?) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback()
    }
}

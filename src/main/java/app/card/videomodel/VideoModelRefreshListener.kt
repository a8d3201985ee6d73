/*
 * Forwards every pull-to-refresh gesture to VideoModelFragment.refreshAll, leaving all reload work
 * to the fragment.
 */
package app.card.videomodel

import ai.cyvato.si_script.ui.fragment.videomodel.VideoModelFragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VideoModelRefreshListener(private val fragment: VideoModelFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.refreshAll()
    }
}

/*
 * Pull-to-refresh reloads the list by calling the fragment's requestList with false; what false
 * selects is decided inside requestList.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Reloads the video list on pull to refresh.
 */
class VideoListRefreshListener(
    private val fragment: DigitalAndCaptureVideoFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.run {
            requestList(false)
        }
    }
}

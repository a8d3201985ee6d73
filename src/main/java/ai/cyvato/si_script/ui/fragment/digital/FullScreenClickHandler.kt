/*
 * Handles a click on the full-screen layout inside UseDigitalMakeVideoActivity. It reads the
 * shared player's playing state and position, pauses it, detaches both PlayerViews, and passes the
 * follower's video URL with those values to the activity's fullScreen.
 */
package ai.cyvato.si_script.ui.fragment.digital

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import app.digital.change.DigitalDetailMediaFragment
import app.login.util.TouchUtil

class FullScreenClickHandler(
    private val fragment : DigitalDetailMediaFragment
) : (Any) -> Any {

    override fun invoke(v : Any) : Any {
        val view = v as View
        // Proceeds only when TouchUtil.isFastClick returns true and the clicked view is
        // layout_full_screen.
        if (TouchUtil.isFastClick() && view.id == R.id.layout_full_screen) {
            if (fragment.activity is UseDigitalMakeVideoActivity) {
                // State is read before pause2 so the activity receives the pre-pause values; both
                // are null when sharePlayer is null.
                val isPlaying = DigitalDetailMediaFragment.sharePlayer?.isPlaying()
                val pos = DigitalDetailMediaFragment.sharePlayer?.getContentPosition()
                DigitalDetailMediaFragment.sharePlayer?.pause2()
                fragment.requireView().findViewById<PlayerView>(R.id.video_bg).player =
                    null
                fragment.requireView().findViewById<PlayerView>(R.id.video_digital).player =
                    null
                (fragment.activity as UseDigitalMakeVideoActivity).fullScreen(
                    fragment.follower?.videoUrl,
                    pos,
                    isPlaying
                )
            }
        }
        // Always returns Unit, whether or not it acted.
        return Unit
    }
}

/*
 * Reacts to preview player events for the card preview activity. It shows the pause image while
 * the video plays and hides it otherwise. In portrait, it fits the video area's height to the
 * video's aspect ratio. It also logs a play event with the activity's stat parameters.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.push.AnalysisUtils
import com.google.android.exoplayer2.video.VideoSize
import kotlin.math.min

class PreviewPlayerListener(private val activity: CardPreviewActivity) : VideoPlayerUtil.PlayerCallback() {
    override fun onPlayingChanged(isPlaying: Boolean) {
        activity.findViewById<ImageView>(R.id.img_pause).visibility = if (isPlaying) View.VISIBLE else View.GONE
    }

    override fun onVideoSizeChanged(size: VideoSize) {
        activity.apply {
            // In landscape nothing is resized, and the video area's visibility is left as it is.
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return
            }

            try {
                val oW = findViewById<ViewGroup>(R.id.layout_show_control).width
                val oH = findViewById<ViewGroup>(R.id.layout_show_control).height
                Log.d(TAG, "oW=$oW,oH=$oH,vW=${size.width},vH=${size.height}")
                // This is the height the video would take at the container's full width, in
                // integer maths. For a 1080x1920 video in a 720-wide container, 720*1920/1080 =
                // 1280.
                val showH = oW * size.height / size.width
                // The height is capped at the current height, so the area can only shrink: 1280
                // against a 1000-high container gives 1000. A zero video width throws and is
                // swallowed, leaving the size unchanged.
                findViewById<ViewGroup>(R.id.layout_show_control).layoutParams.height = min(oH, showH)
                findViewById<ViewGroup>(R.id.layout_show_control).requestLayout()
            } catch (e: Exception) {
                // DO NOTHING
            }

            // The area is shown even when resizing failed, because the catch above falls through
            // to here.
            findViewById<ViewGroup>(R.id.layout_show_control)?.visibility = View.VISIBLE
        }
    }

    override fun onPlayClicked() {
        AnalysisUtils.onEventWithMap(activity.mContext, "card_play", activity.statParams)
    }

}

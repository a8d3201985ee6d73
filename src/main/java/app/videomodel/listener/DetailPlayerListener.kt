/*
 * Chooses the detail player's resize mode from the video's shape each time the video size changes.
 */
package app.videomodel.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize

class DetailPlayerListener(private val activity: VideoModelDetailActivity) : VideoPlayerUtil.PlayerCallback() {
    override fun onVideoSizeChanged(size: VideoSize) {
        size.apply {
            // Portrait video such as 720x1280 zooms to fill the view, cropping the edges. Square
            // or landscape video, such as 1080x1080 or 1920x1080, fits whole inside it.
            val layout = if (height > width) {
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            activity.findViewById<PlayerView>(R.id.playerview).resizeMode = layout
        }
    }
}

/*
 * Sets the player view's resize mode from the video's shape each time its size is reported.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize

class VideoSizeListener(private val activity: VideoMakeSuccessActivity) : VideoPlayerUtil.PlayerCallback() {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // A portrait video such as 720×1280 is zoomed to fill the view and cropped. A landscape or
        // square video such as 1280×720 or 1080×1080 is fitted whole.
        if (videoSize.height > videoSize.width) {
            activity.findViewById<PlayerView>(R.id.playerview).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            activity.findViewById<PlayerView>(R.id.playerview).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}

package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil
import com.google.android.exoplayer2.video.VideoSize

/**
 * Starts the new user guide of [CarouselVideoActivity] once the video size is known.
 */
class CarouselPlayerListener(val activity: CarouselVideoActivity) : VideoPlayerUtil.PlayerCallback() {
    override fun onVideoSizeChanged(size: VideoSize) {
        // Runs on every video size change, not only the first one.
        activity.newUserGuide()
    }
}

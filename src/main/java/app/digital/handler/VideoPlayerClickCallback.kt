/*
 * A single tap resumes the shared player held by DigitalDetailMediaFragment, and does nothing when
 * that player is null. Double taps are ignored.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.view.DoubleClickListener
import app.digital.change.DigitalDetailMediaFragment

/**
 * 视频播放点击回调
 */
class VideoPlayerClickCallback : DoubleClickListener.DoubleClickCallback {
    override fun onSingleClick() {
        val player = DigitalDetailMediaFragment.sharePlayer
        player?.play()
    }

    override fun onDoubleClick() {
    }

}

/*
 * Relays player events to the card adapter: once prepared, the cover in the player's frame is
 * hidden; when playback ends, no card stays marked playing.
 */
package app.priterix.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.view.View
import android.widget.FrameLayout

/**
 * 播放回调：准备完成时隐藏封面图，播放结束时重置播放位置
 */
class CardPlayerCallback(
    url: String,
    private val adapter: PriteRixAdapter
) : VideoPlayerUtil.PlayerCallback() {

    override fun onPrepared() {
        if (adapter.playerView.parent is FrameLayout) {
            (adapter.playerView.parent as FrameLayout).findViewById<View>(R.id.img_video).also { it.visibility = View.GONE }
        }
    }

    override fun onEnded() {
        // Because -1 matches no position, the full rebind detaches the player view from its card.
        adapter.playingPosition = -1
        adapter.notifyDataSetChanged()
    }

}

/*
 * A runnable that toggles audio playback on the activity when it runs, and only while canPlayAudio
 * returns true. It reads playState, sets the status image through Glide, then pauses or plays to
 * match.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 播放状态刷新任务
 */
class PlayStatusRefresher(private val activity: UseDigitalMakeVideoActivity) : Runnable {
    override fun run() {
        if (activity.canPlayAudio()) {
            when (activity.playState) {
                // When playState is 3, the play icon is shown and the sound is paused. Every other
                // value shows the pause icon and starts the sound.
                3 -> {
                    Glide.with(SiScript.instance)
                        .load(R.mipmap.iv_script_store_item_play)
                        .into(activity.findViewById<ImageView>(R.id.img_audio_script_play_status))
                    activity.pauseSound()
                }
                else -> {
                    Glide.with(SiScript.instance)
                        .load(R.mipmap.iv_script_store_item_pause)
                        .into(activity.findViewById<ImageView>(R.id.img_audio_script_play_status))
                    activity.playSound()
                }
            }
        }
    }
}

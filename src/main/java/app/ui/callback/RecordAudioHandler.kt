/*
 * Drives a 300 ms tick loop for the record dialog's title. While not recording, each tick shows
 * the playback position when playing, or a fixed prompt when not. It then schedules the next tick.
 * A message with any other what is still reported as handled.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity
import android.os.Handler
import android.os.Message
import android.widget.TextView
import app.login.util.TimeUtils

class RecordAudioHandler(private val activity: RecordAudioDialogActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == activity.tickMessage) {
            if (!activity.recording.get()) {
                if (activity.playing.get()) {
                    // The position is integer-divided by 1000 before formatting, so 65400 becomes
                    // 65. A null player counts as position 0.
                    activity.findViewById<TextView>(R.id.tv_title).text = TimeUtils.formatTime(
                        (activity.voicePlayer?.getCurrentPosition() ?: 0) / 1000
                    )
                } else {
                    activity.findViewById<TextView>(R.id.tv_title).text = activity.activity.getString(R.string.tv_upload_audio_record_online)
                }
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Removing pending ticks first keeps only one tick queued. The loop stops
                // rescheduling once the activity is finishing or destroyed.
                activity.timeHandler?.removeMessages(activity.tickMessage)
                activity.timeHandler?.sendEmptyMessageDelayed(activity.tickMessage, 300)
            }
        }
        return true
    }
}

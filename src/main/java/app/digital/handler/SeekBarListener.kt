/*
 * Keeps the activity's isSeekBarTracking flag true while the user drags the audio seek bar. On
 * release, it turns the bar position into a seek offset.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.widget.SeekBar

/**
 * SeekBar监听器
 */
class SeekBarListener(private val activity: UseDigitalMakeVideoActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.isSeekBarTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.isSeekBarTracking = false
        // For example, soundDuration 12.5, progress 40 and max 100 give 12.5 × 40 × 1000 / 100 =
        // 5000. A missing duration gives 0.
        val duration = (activity.recordScriptBean?.script?.soundDuration ?: 0.0) * seekBar.progress * 1000 / activity.findViewById<SeekBar>(R.id.seek_bar_audio_script).max
        activity.seek(duration.toInt())
    }
}

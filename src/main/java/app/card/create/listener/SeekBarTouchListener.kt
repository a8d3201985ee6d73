/*
 * Switches the video screen between a seeking look and a resting look on touch. Pressing shows the
 * time row, hides the detail row and applies the focused progress and thumb drawables. Lifting
 * reverses each of those changes.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

class SeekBarTouchListener(private val activity: VideoMakeSuccessActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN and ACTION_UP are handled, so move events change nothing and a
        // cancelled gesture keeps the pressed look.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            activity.findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_video_detail).visibility = View.INVISIBLE
            activity.findViewById<SeekBar>(R.id.seek_bar).progressDrawable = activity.activity.getDrawable(R.drawable.shape_video_success_seekbar_focus)
            activity.findViewById<SeekBar>(R.id.seek_bar).thumb = activity.activity.getDrawable(R.drawable.shape_notes_seekbar_radius_7dp)
        } else if (event != null && event.action == MotionEvent.ACTION_UP) {
            activity.findViewById<LinearLayout>(R.id.ll_time).visibility = View.INVISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_video_detail).visibility = View.VISIBLE
            activity.findViewById<SeekBar>(R.id.seek_bar).progressDrawable = activity.activity.getDrawable(R.drawable.shape_video_success_seekbar_unfocus)
            activity.findViewById<SeekBar>(R.id.seek_bar).thumb = activity.activity.getDrawable(R.drawable.shape_seekbar_radius_4dp)
        }
        // Returning false leaves the event unconsumed, so the SeekBar's own touch handling still
        // runs and dragging works as usual.
        return false
    }
}

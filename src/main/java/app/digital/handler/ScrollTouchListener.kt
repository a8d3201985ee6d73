/*
 * A touch listener for the script text ScrollView that tells a tap apart from a scroll. It adds up
 * each gesture's finger travel in the activity's moveDistance and lastTouch fields. On release, a
 * small total opens the text editor.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

/**
 * 滚动触摸监听器
 */
class ScrollTouchListener(private val activity: UseDigitalMakeVideoActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activity.moveDistanceX = 0f
                    activity.moveDistanceY = 0f
                    activity.lastTouchX = event.x
                    activity.lastTouchY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Each step adds its absolute size per axis, so moving back and forth counts
                    // in full. For example, x going from 100 to 104 to 98 adds 4 + 6 = 10.
                    activity.moveDistanceX += Math.abs(event.x - activity.lastTouchX)
                    activity.moveDistanceY += Math.abs(event.y - activity.lastTouchY)
                    activity.lastTouchX = event.x
                    activity.lastTouchY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // The last step before release is counted too. Both axes must stay below 10 to
                    // count as a tap, so 10 on one axis means no tap.
                    activity.moveDistanceX += Math.abs(event.x - activity.lastTouchX)
                    activity.moveDistanceY += Math.abs(event.y - activity.lastTouchY)
                    // 移动距离很小时视为点击
                    if (activity.moveDistanceX < 10 && activity.moveDistanceY < 10) {
                        activity.editText()
                    }
                }
            }
        }
        // Every event is still passed to the ScrollView, and its result is returned, so scrolling
        // keeps working.
        return (activity.findViewById<View>(R.id.layout_text_script_content) as ScrollView).onTouchEvent(event)
    }
}

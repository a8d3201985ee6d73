/*
 * Timer task for the record-check countdown that lowers the activity's countDown by one on each
 * run, inside activity.post. While the value is positive, it shows and animates the number. At
 * zero it hides the overlay after 500 ms, cancels and clears the activity's timer and task, and
 * starts recording unless the activity is paused.
 */
package app.video.note

import ai.cyvato.si_script.R
import ai.cyvato.si_script.common.video2.RecordCheckVideoActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum
import java.util.TimerTask

class RecordCheckCountdownTask(private val activity: RecordCheckVideoActivity) : TimerTask() {

    override fun run() {
        // Skips the tick once the activity is closing, so no views are touched.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // 开始倒计时
        activity.post {
            // The counter is lowered after this check. Starting at 3 shows 3, 2 and 1, and the
            // fourth tick starts recording.
            if (activity.countDown <= 0) {
                val tvCountDown = activity.findViewById<TextView>(R.id.tv_count_down)
                // Clears the number's animation before the overlay is hidden.
                tvCountDown.animation = null
                activity.findViewById<LinearLayout>(R.id.layout_count_down).postDelayed({
                    activity.findViewById<LinearLayout>(R.id.layout_count_down)
                        .visibility = View.GONE
                }, 500)

                // 停止计时器。
                activity.recordTimerTask?.cancel()
                activity.recordTimerTask = null
                // Cancelling the Timer stops any further runs of this task.
                activity.recordTimer?.cancel()
                activity.recordTimer = null

                // If the activity is paused, the countdown ends without recording.
                if (!activity.activityPaused) {
                    // 开始录制
                    activity.startRecord()
                    activity.setView(RecordStatusEnum.RECORDING)
                }
            } else {
                // 开始动画
                activity.findViewById<LinearLayout>(R.id.layout_count_down).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_count_down)
                    .startAnimation(activity.countDownAnim)
                activity.findViewById<TextView>(R.id.tv_count_down).text =
                    activity.countDown.toString()
            }
            --activity.countDown
        }
    }
}

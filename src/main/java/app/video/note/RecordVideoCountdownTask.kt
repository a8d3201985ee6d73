/*
 * Timer task for the video recording countdown that lowers countDownSeconds by one on each run,
 * inside activity.post. While the value is positive, it shows and animates the number. At zero it
 * hides the overlay after 500 ms, cancels and clears mRecordTimer and its task, and starts
 * recording unless mActivityPause is set.
 */
package app.video.note

import ai.cyvato.si_script.R
import ai.cyvato.si_script.common.video2.RecordVideoActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum
import java.util.TimerTask

class RecordVideoCountdownTask(private val activity: RecordVideoActivity) : TimerTask() {

    override fun run() {
        // Skips the tick once the activity is closing, so no views are touched.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // 开始倒计时
        activity.post {
            // The counter is lowered after this check. Starting at 3 shows 3, 2 and 1, and the
            // fourth tick starts recording.
            if (activity.countDownSeconds <= 0) {
                val tvCountDown = activity.findViewById<TextView>(R.id.tv_count_down)
                tvCountDown.animation = null
                activity.findViewById<LinearLayout>(R.id.layout_count_down).postDelayed({
                    activity.findViewById<LinearLayout>(R.id.layout_count_down)
                        .visibility = View.GONE
                }, 500)

                // 停止计时器。
                activity.mRecordTimerTask?.cancel()
                activity.mRecordTimerTask = null
                // Cancelling the Timer stops any further runs of this task.
                activity.mRecordTimer?.cancel()
                activity.mRecordTimer = null

                if (!activity.mActivityPause) {
                    // 开始录制
                    activity.lastOrientation = 0.0
                    activity.startRecord()
                    activity.updateRecordingViews(RecordStatusEnum.RECORDING)
                }
            } else {
                // 开始动画
                activity.findViewById<LinearLayout>(R.id.layout_count_down).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_count_down)
                    .startAnimation(activity.mCountDownAnim)
                activity.findViewById<TextView>(R.id.tv_count_down).text =
                    activity.countDownSeconds.toString()
            }
            --activity.countDownSeconds
        }
    }
}

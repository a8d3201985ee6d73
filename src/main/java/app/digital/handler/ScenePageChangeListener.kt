/*
 * Keeps the make-video screen in step with the scene ViewPager2. A drag records the starting page,
 * and media refreshes only if the pager settles on another page. Selecting a page pauses sound,
 * then in a posted block applies the scene and updates the background controls, dots, counter and
 * background pager.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.digital.change.DigitalDetailMediaFragment

class ScenePageChangeListener(val activity: UseDigitalMakeVideoActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
            val viewPager: ViewPager2 = activity.findViewById(R.id.vp_media)
            // Saved here so the idle branch can tell whether the page really changed.
            activity.lastPosition = viewPager.currentItem
        } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val currentPosition = activity.lastPosition

            val viewPager: ViewPager2 = activity.findViewById(R.id.vp_media)
            // Dragging back to the same page skips the refresh. A settle with no drag before it
            // compares against the last saved value.
            if (currentPosition == viewPager.currentItem) {
                Log.d("test", "return notify")
                return
            }
            activity.post { activity.refreshMedia(true) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.pauseSound()
        activity.post {
            // scenes[position] is read inside the posted block, so the list must still hold that
            // index when the block runs.
            activity.recordScriptBean?.scene = activity.scenes[position]
            // 按钮切换背景
            activity.findViewById<LinearLayout>(R.id.layout_change_bg_btn).visibility =
                    if (activity.scenes[position].isGreenBg) View.VISIBLE else View.GONE
            // Moving to a non-green scene with the background panel open closes it and clears the
            // static openingVideo flag.
            if (!activity.scenes[position].isGreenBg && activity.findViewById<LinearLayout>(R.id.layout_change_bg).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.layout_change_bg).visibility = View.GONE
                DigitalDetailMediaFragment.openingVideo = false
            }
            // 设置底部滚动点
            activity.pointAdapter ?.selectedPage = position
            activity.pointAdapter ?.notifyDataSetChanged()
            activity.mediaAdapter ?.notifyDataSetChanged()
            // 设置分页标记
            val tvIndex: TextView = activity.findViewById(R.id.tv_index)
            tvIndex.visibility =
                    if (activity.scenes.size <= 1) View.GONE else View.VISIBLE
            // Example: position 0 of 3 scenes shows "1/3"; one scene or none hides the label.
            tvIndex.text = "${position + 1}/${activity.scenes.size}"

            activity.initBgVp()
        }
    }
}

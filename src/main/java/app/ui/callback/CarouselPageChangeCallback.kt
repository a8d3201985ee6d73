/*
 * On each page selection, moves the indicator dot to the new position and records that page's
 * video URL as the activity's videoPlayPath. It also marks the matching CarouselVideoFragment as
 * needing to load its data.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import androidx.viewpager2.widget.ViewPager2
import app.carousel.CarouselVideoFragment

class CarouselPageChangeCallback(private val activity: CarouselVideoActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.pointAdapter?.selected = position
        activity.pointAdapter?.notifyDataSetChanged()
        activity.videoPlayPath = activity.customerCaseVideos[position].videoUrl
        val fragments = activity.supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is CarouselVideoFragment) {
                // Fragments are matched by video URL rather than by position. Only the first match
                // is flagged, so if two pages share a URL, only one fragment is flagged.
                if (activity.customerCaseVideos[position].videoUrl == fragment.item?.videoUrl) {
                    fragment.needLoadData = true
                    break
                }
            }
        }
    }
}

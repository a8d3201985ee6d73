/*
 * Turns a tap in the category list into a page change on the fragment's ViewPager2, and
 * PageChangeListener then writes the new page back as the adapter's selection.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.VideoCategoryEnum
import androidx.viewpager2.widget.ViewPager2
import app.torrevio.ui.VideoCategoryAdapter

internal class CategorySelectListener(private val fragment: CreateVideoFragment) : VideoCategoryAdapter.OnVideoCategorySelectListener {
    override fun onVideoCategorySelected(position: Int, bean: VideoCategoryEnum) {
        fragment.categoryAdapter?.notifyDataSetChanged()
        // Only the first two enum constants switch pages, and any other ordinal just redraws the
        // list.
        when (bean.ordinal) {
            0 -> fragment.requireView().findViewById<ViewPager2>(R.id.vp_video).currentItem = bean.mIndex
            1 -> fragment.requireView().findViewById<ViewPager2>(R.id.vp_video).currentItem = bean.mIndex
        }
    }
}

/*
 * Copies each selected page position into the category adapter and redraws it, so the highlighted
 * category follows the pager; category positions and page positions must match.
 */
package app.digital.video.handlers

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeListener(private val fragment: CreateVideoFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.categoryAdapter?.selectedPosition = position
        fragment.categoryAdapter?.notifyDataSetChanged()
    }
}

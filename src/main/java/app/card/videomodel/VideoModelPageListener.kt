/*
 * Keeps the tab strip in step with ViewPager2 swipes. It marks the new page's group as selected in
 * tabAdapter, then smoothly scrolls the tab list from the previously selected tab to the new one.
 */
package app.card.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.videomodel.VideoModelFragment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class VideoModelPageListener(private val fragment: VideoModelFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        val bean = fragment.tabAdapter?.groups?.get(position) ?: return
        // A group without an id stores -1 as the selected id.
        fragment.tabAdapter?.selectedId = bean.id ?: -1
        fragment.tabAdapter?.notifyDataSetChanged()

        val layoutManager = fragment.centerLayoutManager
        // The scroll receives the old selectedTab before it is updated, so swiping from tab 2 to
        // tab 5 scrolls between 2 and 5, and selectedTab becomes 5 afterwards.
        layoutManager.smoothScrollBetween(fragment.requireView().findViewById<RecyclerView>(R.id.rv_tab), RecyclerView.State(), fragment.selectedTab, position)
        if (fragment.selectedTab != position) {
            fragment.selectedTab = position
        }
    }
}

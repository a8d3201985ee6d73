/*
 * Mirrors each ViewPager2 page selection into the activity's tab adapter, so the highlighted tab
 * follows swipes.
 */
package app.main.listener

import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity
import androidx.viewpager2.widget.ViewPager2

/**
 * MyPropertyActivity - ViewPager2 页面切换回调
 */
class PropertyPageChangeListener(
    private val activity: MyPropertyActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Both adapter calls are skipped silently while the activity's adapter is still null.
        activity.adapter?.selectedIndex = position
        activity.adapter?.notifyDataSetChanged()
    }
}

/*
 * Turns a tab click into a page switch on the activity's ViewPager2, using the clicked index
 * directly as the page position.
 */
package app.main.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity
import androidx.viewpager2.widget.ViewPager2
import app.main.ui.MyPropertyTabAdapter

/**
 * MyPropertyActivity - 资产 Tab 点击回调
 */
class PropertyTabListener(
    private val activity: MyPropertyActivity
) : MyPropertyTabAdapter.OnTabClickListener {

    override fun onTabClick(index: Int, bean: MyPropertyTabEnum) {
        // The enum argument is ignored, so tab order must match page order.
        activity.findViewById<ViewPager2>(R.id.vp).currentItem = index
        // Redraws the tab list right away; the adapter's selected index is not changed here.
        activity.adapter?.notifyDataSetChanged()
    }
}

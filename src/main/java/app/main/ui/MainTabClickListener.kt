/*
 * When TouchUtil.isFastClick() returns true, stores the tab's mIndex as the selection, rebinds the
 * host tab adapter and shows page mIndex in the host view pager.
 */
package app.main.ui

import ai.cyvato.si_script.bean.main.MainPageBottomCategoryEnum

import android.view.View

import app.home.ui.CreateBridge
import app.login.util.TouchUtil

class MainTabClickListener(private val tab: MainPageBottomCategoryEnum, private val adapter: MainTabAdapter, holder: MainTabAdapter.MainTabViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            adapter.selectedIndex = tab.mIndex
            adapter.listener?.also {
                (it as CreateBridge).run {
                    host.tabAdapter.notifyDataSetChanged()
                    host.viewPager.currentItem = tab.mIndex
                }
            }
        }
    }
}

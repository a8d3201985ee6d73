/*
 * On a click that TouchUtil.isFastClick() lets through, stores the tab's mIndex as the adapter's
 * selection and passes the bound position and tab to the listener; it does not rebind any rows.
 */
package app.main.ui

import ai.cyvato.si_script.bean.main.MyPropertyTabEnum

import android.view.View

import app.login.util.TouchUtil

class MyPropertyTabClickListener(private val tab: MyPropertyTabEnum, private val adapter: MyPropertyTabAdapter, holder: MyPropertyTabAdapter.MyPropertyTabViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            adapter.selectedIndex = tab.mIndex
            adapter.listener?.onTabClick(position, tab)
        }
    }
}

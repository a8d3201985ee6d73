/*
 * Handles taps on DigitalTabAdapter tabs. It uses the same gate as the other click listeners, so a
 * repeated tap on the selected tab changes nothing.
 */
package app.torrevio.ui

import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import android.view.View
import app.pririro.ui.StoreFragmentListener
import app.login.util.TouchUtil

class TabClickListener(
    val group: TorreVioStoreGroup,
    val adapter: DigitalTabAdapter,
    holder: DigitalTabAdapter.ViewHolder,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                val listener = adapter.listener
                if (listener != null) {
                    // DigitalTabListener declares no methods, so the listener is cast to
                    // StoreFragmentListener. The tab position is used directly as the pager page,
                    // so tab order must match page order.
                    val storeFragmentListener = listener as StoreFragmentListener
                    storeFragmentListener.fragment.torreVioPager.currentItem = position
                }
            }
        }
    }
}

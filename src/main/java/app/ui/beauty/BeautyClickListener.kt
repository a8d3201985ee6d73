/*
 * Handles a row click that selects a beauty option: after the fast-click check, and only when the
 * bean is not already selected, it stores the bean's mIndex in the adapter and reports it with the
 * bean.
 */
package app.ui.beauty

import ai.cyvato.si_script.bean.common.BeautyAndFilterBean
import android.view.View
import app.login.util.TouchUtil

class BeautyClickListener(private val bean: BeautyAndFilterBean, private val adapter: BeautyAdapter, holder: BeautyAdapter.BeautyViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicking the selected item again does nothing, so a beauty option cannot be deselected
        // this way.
        if (TouchUtil.isFastClick() && adapter.selectedIndex != bean.mIndex) {
            adapter.selectedIndex = bean.mIndex
            adapter.listener?.onBeautySelected(bean.mIndex, bean)
        }
    }

}

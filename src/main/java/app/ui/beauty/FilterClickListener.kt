/*
 * Handles a row click that selects a filter: after the fast-click check, and only when this bean's
 * mId differs from selectedId, it stores the mId in the adapter and reports it with the bean.
 */
package app.ui.beauty

import ai.cyvato.si_script.bean.common.BeautyAndFilterBean
import android.view.View
import app.login.util.TouchUtil

class FilterClickListener(private val bean: BeautyAndFilterBean, private val adapter: FilterAdapter, holder: FilterAdapter.FilterViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicking the current filter is ignored, so clearing is done by clicking an item with mId
        // 0.
        if (TouchUtil.isFastClick() && adapter.selectedId != bean.mId) {
            adapter.selectedId = bean.mId
            adapter.listener?.onFilterSelected(bean.mId, bean)
        }
    }

}

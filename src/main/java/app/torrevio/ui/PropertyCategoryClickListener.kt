/*
 * Selects a PropertyCategoryAdapter row on a tap. Only when TouchUtil.isFastClick() returns true
 * and the row is not already selected does it set selectedPosition, rebind all rows and then call
 * onCategorySelected.
 */
package app.torrevio.ui

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import android.view.View
import app.login.util.TouchUtil

class PropertyCategoryClickListener(
    val category: PropertyCategoryEnum,
    val adapter: PropertyCategoryAdapter,
    holder: PropertyCategoryAdapter.ViewHolder,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                adapter.listener?.onCategorySelected(position, category)
            }
        }
    }
}

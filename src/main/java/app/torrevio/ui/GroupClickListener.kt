/*
 * Handles a tap on a DigitalGroupAdapter row: it moves the selection there, rebinds every row,
 * then calls onGroupSelected.
 */
package app.torrevio.ui

import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import android.view.View
import app.login.util.TouchUtil

class GroupClickListener(
    val group: TorreVioStoreGroup,
    val adapter: DigitalGroupAdapter,
    holder: DigitalGroupAdapter.ViewHolder,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens unless TouchUtil.isFastClick() returns true.
        if (TouchUtil.isFastClick()) {
            // Tapping the already selected row sends no duplicate callback.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                adapter.listener?.onGroupSelected(position, group)
            }
        }
    }
}

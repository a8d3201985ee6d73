/*
 * Handles a tap on a group row: when TouchUtil.isFastClick() returns true, it records the group's
 * id as the selection and reports the position and group to the adapter's listener.
 */
package app.card.adapter

import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import android.view.View
import app.login.util.TouchUtil

class GroupClickListener(
    private val group: ModelGroupBean,
    private val adapter: ModelGroupAdapter,
    private val position: Int,
    holder: ModelGroupAdapter.GroupViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // selectedId changes without notifying the adapter, so the highlight only moves on a
        // rebind. A null id leaves the selection unchanged but still reports the tap.
        if (TouchUtil.isFastClick()) {
            group.id?.let { adapter.selectedId = it }
            adapter.listener?.onGroupSelected(position, group)
        }
    }
}

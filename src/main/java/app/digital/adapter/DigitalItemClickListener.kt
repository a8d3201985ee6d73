/*
 * Row click handler that toggles selection through the adapter's listener; it acts only when
 * TouchUtil.isFastClick() returns true.
 */
package app.digital.adapter

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.view.View
import app.login.util.TouchUtil

class DigitalItemClickListener(
    val bean: DigitalBean,
    val adapter: DigitalListAdapter,
    viewHolder: DigitalListAdapter.DigitalViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (TouchUtil.isFastClick()) {
            val id = adapter.listener?.getSelectedId()
            // Clicking the selected row again clears the selection only if it has at most one
            // scene; a selected id 7 with three scenes sends the bean again.
            if (id == bean.id && bean.sceneList.size <= 1) {
                adapter.listener?.onItemSelected(null)
            } else {
                adapter.listener?.onItemSelected(bean)
            }
        }
    }
}

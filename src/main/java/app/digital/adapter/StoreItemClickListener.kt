/*
 * Store row click handler that acts only when TouchUtil.isFastClick() returns true; unowned items
 * trigger a buy request, and owned items toggle the selection.
 */
package app.digital.adapter

import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import android.view.View
import app.login.util.TouchUtil

class StoreItemClickListener(
    val item: TorreVioStoreItem,
    val adapter: PririRoAdapter,
    viewHolder: PririRoAdapter.StoreViewHolder,
    position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (TouchUtil.isFastClick()) {
            if (1 != item.owned) {
                adapter.listener?.onBuyRequested(item.id)
            } else {
                val id = adapter.listener?.getSelectedId()
                // Clicking the selected owned item again clears the selection only if it has at
                // most one scene; an item with several scenes is passed to onItemSelected again.
                if (id == item.id && item.sceneList.size <= 1) {
                    adapter.listener?.onItemSelected(null)
                } else {
                    adapter.listener?.onItemSelected(item)
                }
            }
        }
    }
}

/*
 * On an item pick, dismisses the fragment's select dialog if one is set, stores the item as
 * selectedItem, shows its name in tv_digital_name, then calls loadAvailableDuration.
 */
package app.digital.purchase

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.DialogItemBean
import android.widget.TextView
import app.ui.beauty.DialogItemAdapter

class DigitalSelectListener(
    private val fragment: RechargeTimeFragment
) : DialogItemAdapter.DialogItemListener {
    override fun onItemSelected(item: DialogItemBean) {
        val dialog = fragment.selectDialog
        dialog?.dismiss()
        fragment.selectedItem = item
        val view = fragment.requireView().findViewById<TextView>(R.id.tv_digital_name)
        val item1 = fragment.selectedItem
        view.text = item1?.name
        fragment.loadAvailableDuration()
    }
}

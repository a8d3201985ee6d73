/*
 * Handles a pick in the category dialog. It closes the dialog, stores the chosen item on the
 * fragment and shows its alias, then scrolls the order list to the top and reloads orders from the
 * first page.
 */
package app.exchange

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.DialogItemBean
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.beauty.DialogItemAdapter

class CategoryPickListener(private val owner: ExchangeFragment) : DialogItemAdapter.DialogItemListener {
    override fun onItemSelected(item: DialogItemBean?) {
        if (owner.categoryDialog != null) {
            owner.categoryDialog!!.dismiss()
        }
        owner.selectedCategory = item
        owner.requireView().findViewById<TextView>(R.id.tv_category).text = item?.alias
        owner.requireView().findViewById<RecyclerView>(R.id.rv_exchange).scrollToPosition(0)
        owner.refreshOrders()
    }
}

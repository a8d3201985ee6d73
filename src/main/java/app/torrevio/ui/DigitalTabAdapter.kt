/*
 * Binds TorreVioStoreGroup names into tabs from item_digital_man_tab2, marking the item at
 * selectedPosition as selected and bold. Taps go to TabClickListener, which updates
 * selectedPosition, rebinds all rows and moves a pager instead of calling a method on listener.
 */
package app.torrevio.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DigitalTabAdapter(val context: Context, val listener: DigitalTabListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val groups = arrayListOf<TorreVioStoreGroup>()

    @JvmField
    var selectedPosition: Int = 0//默认选中第一项

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        // Spacing is right padding on the item view, not a margin: dp16 for every item except the
        // last, which gets 0, so with 3 tabs only positions 0 and 1 are padded.
        val group = groups[position]

        //仅设置右边距
        //每个Item的外间距
        var margin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)
        //最后一项没有右边距
        if (position == groups.size - 1) margin = 0

        holder.itemView.setPadding(0, 0, margin, 0)

        // Apart from the bold typeface, the selected look must come from the layout reacting to
        // this selected state.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = group.groupName
        holder.itemView.findViewById<TextView>(R.id.tv_name).setTypeface(
            null,
            if (position != selectedPosition) Typeface.NORMAL else Typeface.BOLD
        )

        holder.itemView.setOnClickListener(TabClickListener(group, this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_digital_man_tab2, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declares no methods; TabClickListener casts the listener to StoreFragmentListener to act on
     * a tap.
     */
    interface DigitalTabListener
}

/*
 * Lists PropertyCategoryEnum values by their mDetail text and attaches a
 * PropertyCategoryClickListener to each row, which selects the row and reports it through
 * OnCategorySelectListener. Unlike the digital adapters, selectedPosition starts at -1, so no row
 * is selected until the first tap.
 */
package app.torrevio.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PropertyCategoryAdapter(val context: Context, val listener: OnCategorySelectListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories = arrayListOf<PropertyCategoryEnum>()

    var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        // With 3 categories, positions 0 and 1 get dp16 of right padding and position 2 gets none;
        // because the padding is inside the item view, it also counts toward the row's click area.
        val category = categories[position]

        //仅设置右边距
        //每个Item的外间距
        var margin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)
        //最后一项没有右边距
        if (position == categories.size - 1) margin = 0

        holder.itemView.setPadding(0, 0, margin, 0)

        // The selected state is the only mark on the chosen row; its text is not restyled here.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = category.mDetail
        holder.itemView.setOnClickListener(
            PropertyCategoryClickListener(
                category,
                this,
                holder,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_property_category, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnCategorySelectListener {
        fun onCategorySelected(position: Int, category: PropertyCategoryEnum)
    }
}

/*
 * Shows VideoCategoryEnum entries by their mName string resource and marks as selected the entry
 * whose mIndex equals selectedPosition. Taps go to VideoCategoryClickListener, which stores the
 * tapped category's mIndex and reports the tap. The selected look changes on screen only once the
 * rows are rebound.
 */
package app.torrevio.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.main.VideoCategoryEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class VideoCategoryAdapter(val context: Context, val listener: OnVideoCategorySelectListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared var, so the whole list can be replaced as well as edited; either change needs a
     * notify call to reach the screen.
     */
    var categories = arrayListOf<VideoCategoryEnum>()

    // compared against VideoCategoryEnum.mIndex, not the adapter position
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        // Right padding works as in the other category adapters: dp16 on every item except the
        // last, which gets 0.
        val category = categories[position]

        //仅设置右边距
        //每个Item的外间距
        var margin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)
        //最后一项没有右边距
        if (position == categories.size - 1) margin = 0

        holder.itemView.setPadding(0, 0, margin, 0)

        // A category with mIndex 2 is selected whenever selectedPosition is 2, wherever it sits in
        // categories, so reordering the list keeps the same category selected.
        holder.itemView.isSelected = selectedPosition == category.mIndex
        holder.itemView.findViewById<TextView>(R.id.tv_name).text =
            context.getString(category.mName)
        holder.itemView.setOnClickListener(
            VideoCategoryClickListener(category, this, holder, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_video_category, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnVideoCategorySelectListener {
        fun onVideoCategorySelected(position: Int, category: VideoCategoryEnum)
    }
}

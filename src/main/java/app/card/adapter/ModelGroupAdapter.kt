/*
 * Shows model groups as a row of tabs and tracks one selected group by id. If nothing is selected
 * yet, binding position 0 selects it. A tap goes through GroupClickListener, which updates
 * `selectedId` and tells OnGroupSelectedListener.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class ModelGroupAdapter(
    val context: Context,
    val listener: OnGroupSelectedListener?
): RecyclerView.Adapter<ModelGroupAdapter.GroupViewHolder>() {

    var groups: ArrayList<ModelGroupBean> = ArrayList()
    /**
     * -1 means no selection. Comparisons use the group id, not the position.
     */
    var selectedId: Int = -1

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        // A first group with a null id leaves this at -1, so the check repeats on every bind of
        // position 0.
        if (-1 == selectedId && 0 == position) {
            selectedId = group.id ?: -1
        }
        // Every tab gets a dp16 right gap except the last, so there is no trailing space after the
        // final tab.
        holder.itemView.setPadding(
            0, 0,
            if (position == groups.size - 1) 0 else holder.itemView.context.resources.getDimensionPixelOffset(
                R.dimen.dp16
            ), 0
        )
        // A group with a null id is never shown as selected.
        holder.itemView.isSelected = group.id != null && selectedId == group.id
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = group.groupName
        holder.itemView.findViewById<TextView>(R.id.tv_name).setTypeface(
            null,
            if (group.id != null && selectedId == group.id) Typeface.BOLD else Typeface.NORMAL
        )
        holder.itemView.setOnClickListener(
            GroupClickListener(
                group,
                this,
                position,
                holder
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupViewHolder {
        // The inflater is cloned with the app's main theme applied to the adapter's context, so
        // tabs follow that theme instead of the parent's.
        val inflater =
            LayoutInflater.from(parent.context)
                .cloneInContext(SiScript.applyMainTheme(context))
        val view = inflater.inflate(R.layout.item_digital_card_tab, parent, false)
        return GroupViewHolder(view)
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnGroupSelectedListener {
        fun onGroupSelected(position: Int, group: ModelGroupBean)
    }
}

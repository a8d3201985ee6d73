/*
 * Shows TorreVioStoreGroup names as tabs and highlights the one at selectedPosition with a colour,
 * a bold typeface and the view_selected indicator. Each bind gives the row a GroupClickListener
 * holding its group and position. On a tap, that listener updates selectedPosition, rebinds every
 * row and reports the choice through listener.
 */
package app.torrevio.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import ai.cyvato.si_script.bean.setting.SettingThemeEnum
import ai.cyvato.si_script.ui.activity.pririro.DigitalListActivity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DigitalGroupAdapter(val context: Context, val listener: OnGroupSelectListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val groups = arrayListOf<TorreVioStoreGroup>()

    /**
     * Index into groups of the highlighted item; it is not reset when groups changes, and a value
     * outside 0 until groups.size highlights nothing.
     */
    @JvmField var selectedPosition: Int = 0//默认选中第一项

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        // The margin below is set on layout_main's params cast to RecyclerView.LayoutParams, so
        // layout_main must be the item's root view; with 4 groups, positions 0 to 2 get dp20 on
        // the right and position 3 gets 0.
        val group = groups[position]

        //每个Item的外间距
        var margin = context.resources.getDimensionPixelSize(R.dimen.dp20)
        //最后一项没有右边距
        if (position == groups.size - 1) margin = 0

        (holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
            .layoutParams as RecyclerView.LayoutParams).rightMargin = margin
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = group.groupName

        // The dark-on-light colours are used only when the host is a DigitalListActivity and the
        // theme is LIGHT; any other host gets the white palette whatever the theme.
        if ((context is DigitalListActivity) && (SettingThemeEnum.LIGHT.type == SiScript.themeType)) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                context.resources.getColor(
                    if (selectedPosition == position) R.color.color_333333 else R.color.color_99000000
                )
            )
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                context.resources.getColor(
                    if (selectedPosition == position) R.color.white else R.color.color_80ffffff
                )
            )
        }

        holder.itemView.findViewById<TextView>(R.id.tv_name).setTypeface(
            null,
            if (selectedPosition == position) Typeface.BOLD else Typeface.NORMAL
        )

        // The listener captures this position at bind time, which holds because every selection
        // change calls notifyDataSetChanged and so rebinds all rows.
        holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
            .setOnClickListener(GroupClickListener(group, this, holder, position))

        holder.itemView.findViewById<View>(R.id.view_selected).visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_digital_man_tab, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnGroupSelectListener {
        fun onGroupSelected(position: Int, group: TorreVioStoreGroup)
    }
}

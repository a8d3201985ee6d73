/*
 * Shows property tabs as rows, labelling each with its tab's mName string resource. The row whose
 * tab mIndex equals selectedIndex is marked through the view's selected state. Clicks go through
 * MyPropertyTabClickListener, which updates selectedIndex and reports the tab and its bound
 * position to the listener.
 */
package app.main.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MyPropertyTabAdapter(val context: Context, val listener: OnTabClickListener?) : RecyclerView.Adapter<MyPropertyTabAdapter.MyPropertyTabViewHolder>() {

    var tabs = arrayListOf<MyPropertyTabEnum>()
    var selectedIndex: Int = 0

    class MyPropertyTabViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onBindViewHolder(holder: MyPropertyTabViewHolder, position: Int) {
        val mpte = tabs[position]
        // Comparing with mIndex rather than position still marks the right tab when the list order
        // differs from the mIndex values.
        holder.itemView.isSelected = (selectedIndex == mpte.mIndex)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = context.getString(mpte.mName)
        holder.itemView.setOnClickListener(MyPropertyTabClickListener(mpte, this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPropertyTabViewHolder {
        val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_my_property_tab, parent, false)
        return MyPropertyTabViewHolder(view)
    }

    interface OnTabClickListener {
        fun onTabClick(position: Int, tab: MyPropertyTabEnum)
    }
}

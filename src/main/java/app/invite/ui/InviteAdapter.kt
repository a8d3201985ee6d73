/*
 * Shows a list of agent records, each row with the agent's phone, creation time and a fixed status
 * text, and calls back when the final row is bound. Callers fill the public agents list, and the
 * adapter never notifies RecyclerView itself.
 */
package app.invite.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.AgentInfoBean

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class InviteAdapter(val listener: LastItemListener?) : RecyclerView.Adapter<InviteAdapter.InviteViewHolder>() {

    /**
     * Holds no view references, so every bind looks up its three TextViews again with
     * findViewById.
     */
    class InviteViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    val agents = ArrayList<AgentInfoBean>()

    override fun getItemCount(): Int {
        return agents.size
    }

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_num)
                .text = agents[position].phone
        holder.itemView.findViewById<TextView>(R.id.tv_time)
                .text = agents[position].createTime
        holder.itemView.findViewById<TextView>(R.id.tv_status)
                .text = "\u5df2\u6ce8\u518c"
        // Tell the listener when the last item has been bound
        if (position == agents.size - 1) {
            // With 20 agents this fires when position 19 is bound, and again each time that row is
            // rebound; an empty list never fires it.
            listener?.onLastItemBound(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.new_item_invite, parent, false)
        return InviteViewHolder(view)
    }

    interface LastItemListener {
        fun onLastItemBound(counter: Int)
    }
}

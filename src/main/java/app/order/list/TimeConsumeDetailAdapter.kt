/*
 * Shows time-consumption entries as numbered read-only rows. Each bind writes a 1-based index, the
 * model as text and the amount formatted by TimeUtils.formatDuration.
 */
package app.order.list

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.TimeConsumeListBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import java.util.ArrayList

class TimeConsumeDetailAdapter(
	context: Context
) : RecyclerView.Adapter<TimeConsumeDetailAdapter.TimeConsumeDetailViewHolder>() {

	/**
	 * Callers fill or replace this list; row numbers follow its order.
	 */
	var items = ArrayList<TimeConsumeListBean>()

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: TimeConsumeDetailViewHolder, position: Int) {
		val bean = items[position]
		// Position is zero-based, so the first row shows 1 and the tenth shows 10.
		holder.itemView.findViewById<TextView>(R.id.tv_index).text = (position + 1).toString()
		holder.itemView.findViewById<TextView>(R.id.tv_model).text = bean.model.toString()
		// The raw amount is passed to TimeUtils.formatDuration without any scaling here.
		holder.itemView.findViewById<TextView>(R.id.tv_time).text = TimeUtils.formatDuration(bean.amount)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeConsumeDetailViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_time_consume_detail, parent, false)
		return TimeConsumeDetailViewHolder(view)
	}

	class TimeConsumeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	}
}

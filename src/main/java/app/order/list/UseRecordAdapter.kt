/*
 * Shows usage records and reports row taps and reaching the last row to an optional
 * TimeConsumeListener. Each bind sets opusName, model and creation time, attaches a
 * UseRecordClickListener holding the bound bean, and on the last row calls onReachedEnd.
 */
package app.order.list

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.TimeConsumeBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class UseRecordAdapter(
	context: Context,
	val listener: TimeConsumeListener?
) : RecyclerView.Adapter<UseRecordAdapter.TimeConsumeViewHolder>() {

	/**
	 * Callers fill or replace this list; its last index decides when onReachedEnd fires.
	 */
	var records = ArrayList<TimeConsumeBean>()

	override fun getItemCount(): Int {
		return records.size
	}

	override fun onBindViewHolder(holder: TimeConsumeViewHolder, position: Int) {
		val bean = records[position]
		holder.itemView.findViewById<TextView>(R.id.tv_name1).text = bean.opusName
		holder.itemView.findViewById<TextView>(R.id.tv_name2).text = bean.model
		holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.createTime
		holder.itemView.setOnClickListener(
			UseRecordClickListener(
				bean,
				this,
				holder
			)
		)
		// Binding the last item asks the listener to load more
		if (position == records.size - 1) {
			listener?.onReachedEnd(position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeConsumeViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_use_record, parent, false)
		return TimeConsumeViewHolder(view)
	}

	class TimeConsumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	}

	interface TimeConsumeListener {
		fun onItemClick(record: TimeConsumeBean)
		/**
		 * Receives the last row's index on every bind of that row, so one index may repeat.
		 */
		fun onReachedEnd(position: Int)
	}
}

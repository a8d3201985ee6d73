/*
 * Shows orders as read-only rows, with no click handling or paging. Each bind copies the order
 * number, commodity name and time straight to text views, and builds the limit value from
 * TimeUtils.formatValue of commodityProp followed by propUnit.
 */
package app.order.list

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.OrderBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import java.util.ArrayList

class CompoundOrderAdapter(
	context: Context
) : RecyclerView.Adapter<CompoundOrderAdapter.CompoundOrderViewHolder>() {

	/**
	 * Callers fill or replace this list; getItemCount and binding read it directly.
	 */
	var orders = ArrayList<OrderBean>()

	override fun getItemCount(): Int {
		return orders.size
	}

	override fun onBindViewHolder(holder: CompoundOrderViewHolder, position: Int) {
		val order = orders[position]
		holder.itemView.findViewById<TextView>(R.id.tv_order_num).text = order.orderNum
		holder.itemView.findViewById<TextView>(R.id.tv_recharge_type_value).text = order.commodityName
		// The unit is appended with no separator between it and the formatted value.
		holder.itemView.findViewById<TextView>(R.id.tv_recharge_limit_value)
			.text = TimeUtils.formatValue(order.commodityProp) + order.propUnit
		holder.itemView.findViewById<TextView>(R.id.tv_time_value).text = order.orderTime
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompoundOrderViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_order_compound_list, parent, false)
		return CompoundOrderViewHolder(view)
	}

	class CompoundOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	}
}

/*
 * Shows exchange orders and reports taps and reaching the last row to an optional OrderListener.
 * Each bind names the commodity type through OrderTypeEnum, sets name and time, and shows success
 * or failure from payStatus. It then attaches an OrderClickListener holding that order, and on the
 * last row it calls onReachedEnd.
 */
package app.order.list

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.OrderBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class OrderAdapter(
	val context: Context,
	val listener: OrderListener?
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

	interface OrderListener {
		fun onItemClick(order: OrderBean)
		/**
		 * Gets the last row's index each time that row is bound, so one index may arrive more than
		 * once.
		 */
		fun onReachedEnd(position: Int)
	}

	var orders = ArrayList<OrderBean>()

	override fun getItemCount(): Int {
		return orders.size
	}

	override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
		val order = orders[position]
		holder.itemView.findViewById<TextView>(R.id.tv_title).text =
			OrderTypeEnum.getCommodityName(context, order.commodityType)
		holder.itemView.findViewById<TextView>(R.id.tv_name).text = order.commodityName
		holder.itemView.findViewById<TextView>(R.id.tv_time).text = order.orderTime
		// Only payStatus 2 shows the success text and icon; any other value shows failure.
		holder.itemView.findViewById<TextView>(R.id.tv_status).text = context.getString(
			if (2 == order.payStatus) R.string.tv_consume_exchange_success
			else R.string.tv_consume_exchange_fail
		)
		holder.itemView.findViewById<ImageView>(R.id.img_status).setImageResource(
			if (2 == order.payStatus) R.mipmap.order_status_pay_success
			else R.mipmap.order_status_pay_fail
		)
		// The click listener keeps the bound bean, so a tap reports this order even if the list is
		// changed later.
		holder.itemView.setOnClickListener(OrderClickListener(order, this, holder))
		// Binding the last item asks the listener to load more
		if (position == orders.size - 1) {
			listener?.onReachedEnd(position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_exchange, parent, false)
		return OrderViewHolder(view)
	}

	class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	}
}

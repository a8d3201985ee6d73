/*
 * A row tap sends its order to the adapter's listener only when TouchUtil.isFastClick() returns
 * true.
 */
package app.order.list

import ai.cyvato.si_script.bean.order.OrderBean
import android.view.View
import app.login.util.TouchUtil

class OrderClickListener(
	private val order: OrderBean,
	private val adapter: OrderAdapter,
	holder: OrderAdapter.OrderViewHolder
) : View.OnClickListener {

	override fun onClick(v: View) {
		if (TouchUtil.isFastClick()) {
			adapter.listener?.onItemClick(order)
		}
	}
}

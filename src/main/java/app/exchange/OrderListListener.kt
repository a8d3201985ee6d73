/*
 * Reacts to the order list. Reaching the end fetches the next page, and tapping an order opens its
 * detail screen flagged as an exchange-code order.
 */
package app.exchange

import ai.cyvato.si_script.bean.order.OrderBean
import ai.cyvato.si_script.ui.activity.order.OrderRechargeDetailActivity
import android.content.Intent
import app.order.list.OrderAdapter

class OrderListListener(private val owner: ExchangeFragment) : OrderAdapter.OrderListener {
    override fun onReachedEnd(position: Int) {
        // A first page shorter than pageSize never asks for more, because the list is already
        // complete.
        if (!owner.noMoreData && owner.orders.size >= owner.pageSize) {
            owner.loadOrders(position)
        }
    }

    override fun onItemClick(orderBean: OrderBean) {
        val intent = Intent(owner.mContext, OrderRechargeDetailActivity::class.java)
        orderBean.mIsExchangeCode = true
        intent.putExtra("INTENT_ORDER_BEAN", orderBean)
        owner.startActivity(intent)
    }
}

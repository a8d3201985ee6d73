/*
 * Calls the activity's showDetail on every click, whichever view was clicked.
 */
package app.order.listener

import ai.cyvato.si_script.ui.activity.order.OrderRechargeDetailActivity
import android.view.View

class OrderRechargeDetailClickListener(private val activity: OrderRechargeDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showDetail()
    }
}

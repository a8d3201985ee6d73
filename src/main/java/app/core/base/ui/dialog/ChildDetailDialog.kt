/*
 * Bottom sheet that fills a CompoundOrderAdapter with mList each time it is shown. The content is
 * set in init, the window is bottom-aligned, transparent and full width in onCreate, and the
 * adapter is created on the first show.
 */
package app.core.base.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.OrderBean
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TouchUtil
import app.order.list.CompoundOrderAdapter

/**
 * Bottom sheet that lists the child orders of a compound order; tv_close closes it.
 */
class ChildDetailDialog(val mContext: Context, val mList: List<OrderBean>?) : Dialog(mContext) {

    /**
     * Inflated with no theme clone and no parent, then set as content in init.
     */
    val rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_consume_detail, null)
    var adapter: CompoundOrderAdapter? = null

    init {
        setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window settings are applied only if a window exists.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // Dismisses only when TouchUtil.isFastClick() returns true.
            if (TouchUtil.isFastClick()) dismiss()
        }
    }

    override fun show() {
        super.show()
        // Created once and reused, so later shows only refill its orders.
        if (adapter == null) {
            adapter = CompoundOrderAdapter(mContext)
            findViewById<RecyclerView>(R.id.rv_detail).adapter = adapter
        }
        adapter?.apply {
            // Cleared before filling, so each show mirrors mList. A null mList leaves the list
            // empty.
            orders.clear()
            mList?.let { orders.addAll(it) }
        }
        adapter?.notifyDataSetChanged()
    }
}

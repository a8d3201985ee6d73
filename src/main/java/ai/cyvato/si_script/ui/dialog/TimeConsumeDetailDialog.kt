/*
 * A bottom dialog lists TimeConsumeListBean rows in a RecyclerView. The adapter is created on the
 * first show and refilled from mList on every show. Only tv_close dismisses it, because back
 * presses and outside taps are disabled in onCreate.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.TimeConsumeListBean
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
import app.order.list.TimeConsumeDetailAdapter
import app.login.util.TouchUtil

class TimeConsumeDetailDialog(val mContext: Context, val mList: List<TimeConsumeListBean>) : Dialog(mContext) {

    val rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_consume_detail, null)
    var adapter: TimeConsumeDetailAdapter? = null

    init {
        setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            if (TouchUtil.isFastClick()) {
                // The when matches only tv_close, which is the one view wired to this listener.
                when (it.id) {
                    R.id.tv_close -> this@TimeConsumeDetailDialog.dismiss()
                }
            }
        }
    }

    override fun show() {
        super.show()
        // The adapter is created once and reused on later shows, so the RecyclerView is bound only
        // one time.
        if (adapter == null) {
            adapter = TimeConsumeDetailAdapter(mContext)
            val recyclerView: RecyclerView = findViewById(R.id.rv_detail)
            recyclerView.adapter = adapter
        }
        adapter?.apply {
            // Clearing before addAll replaces the rows instead of appending. Showing twice
            // therefore never duplicates entries, and an empty mList leaves the list empty.
            // notifyDataSetChanged then redraws every row.
            items.clear()
            items.addAll(mList)
        }
        adapter?.notifyDataSetChanged()
    }

}

package app.digital.adapter

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TouchUtil

/**
 * Row tap of TorreVioAdapter; type tells the tapped view apart (0 row, 1 tip, 2 rename).
 */
class ItemClickListener(
    private val type: Int,
    private val position: Int,
    private val item: DigitalBean,
    private val adapter: TorreVioAdapter,
    holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (TouchUtil.isFastClick()) {
            adapter.listener.onItemClick(type, position, item)
        }
    }
}

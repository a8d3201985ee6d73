/*
 * Shows filter options as icon and name rows and tracks the chosen filter by its mId in
 * selectedId. An item with mId 0 is handled as the no-filter entry: it shows a dedicated selected
 * icon while selectedId is 0 and never gets the selection frame. FilterClickListener writes
 * selectedId and calls FilterSelectListener, and the host must refresh rows afterward.
 */
package app.ui.beauty

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.BeautyAndFilterBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * 滤镜的适配器
 *
 *
 */
class FilterAdapter(
    @JvmField val context: Context,
    @JvmField val listener: FilterSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by binding; callers fill it and notify the adapter.
     */
    @JvmField
    var items: ArrayList<BeautyAndFilterBean> = ArrayList()

    //选中的item
    @JvmField
    var selectedId = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FilterViewHolder
        val bean = items[position]
        // For the mId 0 item the icon depends on the selection: selectedId 0 loads
        // iv_filter_empty_select, otherwise the bean's own icon is loaded.
        if (bean.mId == 0) {
            Glide.with(context).load(if (selectedId == 0) R.mipmap.iv_filter_empty_select else bean.mIcon).into(holder.itemView.findViewById<ImageView>(R.id.iv_filter_img))
        } else {
            Glide.with(context).load(bean.mIcon).into(holder.itemView.findViewById<ImageView>(R.id.iv_filter_img))
        }
        // The frame shows only for a matching non-zero id, so with selectedId 0 no row has a frame
        // and the empty icon alone marks the choice. Example: selectedId 3 shows the frame only on
        // the bean with mId 3.
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_select).visibility = if (selectedId == bean.mId && selectedId != 0) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_filter_name).text = bean.mName
        holder.itemView.setOnClickListener(FilterClickListener(bean, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return FilterViewHolder(view)
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 滤镜选中的监听
     */
    interface FilterSelectListener {
        /**
         * position receives the bean's mId, not its adapter position.
         */
        fun onFilterSelected(position: Int, bean: BeautyAndFilterBean?)
    }

}

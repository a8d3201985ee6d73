/*
 * Shows beauty options as rows with an icon and a name, and marks the one whose mIndex equals
 * selectedIndex. Binding attaches a BeautyClickListener that sets selectedIndex on this adapter
 * and then calls BeautySelectListener. The adapter does not notify itself, so the host must
 * refresh rows for the mark to move. selectedIndex is matched against each bean's mIndex, not
 * against the list position.
 */
package app.ui.beauty

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.BeautyAndFilterBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * 美颜适配器
 *
 */
class BeautyAdapter(
    @JvmField val context: Context,
    @JvmField val listener: BeautySelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by binding and getSelectedSign; callers fill it and notify the adapter.
     */
    @JvmField
    var items = ArrayList<BeautyAndFilterBean>()

    //选中的item
    @JvmField
    var selectedIndex = 0

    /**
     * Scans every item and keeps the last bean whose mIndex equals selectedIndex, so with
     * duplicate indexes the later one wins. With no match or an empty list it returns an empty
     * string.
     */
    fun getSelectedSign(): String {
        var sign = ""
        for (bean in items) {
            if (bean.mIndex == selectedIndex) {
                sign = bean.mSign
            }
        }
        return sign
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BeautyViewHolder
        val bean = items[position]
        Glide.with(context).load(bean.mIcon).into(holder.itemView.findViewById<ImageView>(R.id.iv_beauty_icon))
        val viewSelect = holder.itemView.findViewById<ImageView>(R.id.iv_beauty_select)
        // Set in both directions on every bind so a recycled row does not keep another row's mark.
        viewSelect.visibility = if (selectedIndex == bean.mIndex) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_beauty_name).text = bean.mName
        holder.itemView.setOnClickListener(BeautyClickListener(bean, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_beauty, parent, false)
        return BeautyViewHolder(view)
    }

    class BeautyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 美颜选中的监听
     */
    interface BeautySelectListener {
        /**
         * position receives the bean's mIndex, not its adapter position.
         */
        fun onBeautySelected(position: Int, bean: BeautyAndFilterBean)
    }

}

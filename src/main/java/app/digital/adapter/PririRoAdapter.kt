/*
 * Binds TorreVioStoreItem entries into store cards that differ by ownership. Owned items can be
 * selected, while unowned items show price styling and, when sold, a sold overlay. Selection lives
 * in the StoreSelectListener, which the adapter queries on each bind and the click listeners
 * notify. The same listener handles paging through onLoadMore when the last row binds, and
 * purchase requests from unowned rows. Callers fill items and notify the adapter themselves.
 */
package app.digital.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class PririRoAdapter(
    val context: Context,
    val listener: StoreSelectListener?
):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = arrayListOf<TorreVioStoreItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StoreViewHolder
        val item = items[position]

        // The row is checked only when the item is owned (owned == 1) and its id matches the
        // listener's selection.
        viewHolder.itemView.findViewById<View>(R.id.view_checked).visibility =
            if (1 == item.owned && item.id == listener?.getSelectedId()) View.VISIBLE else View.GONE
        // Glide loads the cover from coverUrl parsed into a Uri and shows the default digital
        // image as placeholder.
        val requestManager = Glide.with(SiScript.instance)
        val uri = Uri.parse(item.coverUrl)
        val request = requestManager.asDrawable().load(uri)
        request.placeholder(R.mipmap.img_default_digital2)
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.iv_image))

        viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text = item.robotName
        viewHolder.itemView.findViewById<TextView>(R.id.tv_price).text = item.price.toString()

        // All badge views are hidden first so a recycled holder keeps none of the previous item's
        // state; the branches below show only what applies.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_sold).visibility = View.GONE
        viewHolder.itemView.findViewById<ImageView>(R.id.img_diamond).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.tv_buyed).visibility = View.GONE
        viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility = View.GONE
        // An owned item gets a solid label with the bought text. Any other owned value gets the
        // gradient label and diamond icon, plus the sold layout when isSold() is true.
        if (1 == item.owned) {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).setBackgroundColor(context.resources.getColor(R.color.color_32364e))
            viewHolder.itemView.findViewById<TextView>(R.id.tv_buyed).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).background = context.resources.getDrawable(
                R.drawable.shape_fff0b670_to_fff0a85b)
            viewHolder.itemView.findViewById<ImageView>(R.id.img_diamond).visibility = View.VISIBLE
            if (item.isSold()) {
                viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_sold).visibility = View.VISIBLE
            }
        }

        viewHolder.itemView.findViewById<TextView>(R.id.tv_sale_count).text =
            context.getString(R.string.tv_digital_store_sale_count, item.fakeSales)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_popularity).text = item.fakePopularity.toString()
        // tv_start shows only when setMealSize is above 1: 2 shows it, 1 hides it.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_start).visibility = if (item.setMealSize > 1) View.VISIBLE else View.GONE
        viewHolder.itemView.findViewById<ImageView>(R.id.img_popularity).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(R.id.tv_popularity).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(R.id.tv_choose).visibility = View.VISIBLE
        // Only owned rows keep the choose button. A selected owned row with at most one scene
        // hides popularity instead, matching the deselect rule in StoreItemClickListener.
        if (1 != item.owned) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_choose).visibility = View.GONE
        } else if (item.id == listener?.getSelectedId() && item.sceneList.size <= 1) {
            viewHolder.itemView.findViewById<ImageView>(R.id.img_popularity).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_popularity).visibility = View.GONE
        }

        viewHolder.itemView.setOnClickListener(
            StoreItemClickListener(
                item,
                this,
                viewHolder,
                position
            )
        )
        viewHolder.itemView.findViewById<TextView>(R.id.tv_choose).setOnClickListener(
            StoreChooseClickListener(
                this,
                viewHolder,
                position
            )
        )
        // Binding the last row asks for the next page with the current item count: with 20 items,
        // position 19 calls onLoadMore(20). This fires again each time that row is bound.
        if (position == items.size - 1) {
            listener?.onLoadMore(position + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val themedContext = SiScript.applyMainTheme(context)
        val themedInflater = inflater.cloneInContext(themedContext)
        val view = themedInflater.inflate(R.layout.item_change_store_digital, parent, false)
        return StoreViewHolder(view)
    }

    class StoreViewHolder(view: View): RecyclerView.ViewHolder(view)

    /**
     * Callbacks for selection, paging and purchase; onItemSelected(null) means the selection was
     * cleared.
     */
    interface StoreSelectListener {
        fun onItemSelected(digital: TorreVioStoreItem?)
        fun getSelectedId(): Int
        fun onLoadMore(position: Int)
        fun onBuyRequested(id: Int)
    }
}

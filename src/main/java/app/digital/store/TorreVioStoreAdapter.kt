/*
 * Binds store items into cards showing the cover image, name, a price or free tag, an owned or
 * for-sale label, sales, popularity and a package marker. Each bind first hides the label views,
 * then shows only those the item's state needs, so recycled cards carry nothing over. Tapping the
 * card's main layout goes to StoreItemClickListener. Binding the last row also drives paging: it
 * sets the fragment's page index and asks it to load more while it reports hasMore. The fragment
 * is reached by casting the listener, so both paths need a PririRoPageFragment.
 */
package app.digital.store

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.pririro.ui.PririRoPageFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import android.graphics.drawable.Drawable

class TorreVioStoreAdapter(
    val context: Context,
    val listener: OnBottomReachedListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface OnBottomReachedListener {
    }


    @JvmField
    val items = ArrayList<TorreVioStoreItem>()


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as StoreViewHolder
        val item = items[position]

        //图片
        val requestManager: RequestManager = Glide.with(SiScript.instance)
        // The cover URL string is parsed into a Uri before Glide loads it.
        val uri = Uri.parse(item.coverUrl)
        // Glide with the application instance ties the request to the app's lifetime rather than
        // to the fragment's.
        val requestBuilder: RequestBuilder<Drawable> = requestManager.asDrawable().load(uri)
        // The placeholder shows while loading; loading into the same ImageView replaces any
        // earlier request for that recycled view.
        requestBuilder.placeholder(R.mipmap.pic_default_digital)
            .into(itemHolder.itemView.findViewById<ImageView>(R.id.iv_image))

        //名称
        itemHolder.itemView.findViewById<TextView>(R.id.tv_name).text = item.robotName


        //免费
        itemHolder.itemView.findViewById<ConstraintLayout>(R.id.rl_price)
            .visibility = if (item.isFree()) View.GONE else View.VISIBLE

        // Exactly one of the price block and the free tag is visible, chosen by isFree().
        itemHolder.itemView.findViewById<TextView>(R.id.view_free)
            .visibility = if (item.isFree()) View.VISIBLE else View.GONE

        //价格
        itemHolder.itemView.findViewById<TextView>(R.id.tv_price).text = item.price.toString()

        // These four views start hidden on every bind; the owned and not-owned branches below show
        // the ones they need.
        itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_sold).visibility = View.GONE
        itemHolder.itemView.findViewById<ImageView>(R.id.img_diamond).visibility = View.GONE
        itemHolder.itemView.findViewById<TextView>(R.id.tv_buyed).visibility = View.GONE
        itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility = View.GONE


        // Only a value of exactly 1 counts as owned; 0 or any other value takes the not-owned
        // branch.
        if (1 == item.owned) { //已拥有
            itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility =
                View.VISIBLE
            // The owned label's background color depends on the dark or light theme.
            if (SiScript.isDarkTheme()) {
                itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label)
                    .setBackgroundColor(context.resources.getColor(R.color.color_32364e))
            } else {
                itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label)
                    .setBackgroundColor(context.resources.getColor(R.color.color_4d000000))
            }
            itemHolder.itemView.findViewById<TextView>(R.id.tv_buyed).visibility = View.VISIBLE
        } else {//未拥有
            // Not-owned items show the label with a gradient background and the diamond icon, plus
            // the sold layout when isSold() is true.
            itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).visibility = View.VISIBLE
            itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_label).setBackground(
                context.resources.getDrawable(R.drawable.shape_fff0b670_to_fff0a85b)
            )
            itemHolder.itemView.findViewById<ImageView>(R.id.img_diamond).visibility = View.VISIBLE
            if (item.isSold()) {
                itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_sold).visibility =
                    View.VISIBLE
            }

        }

        //销量
        itemHolder.itemView.findViewById<TextView>(R.id.tv_sale_count).text =
            context.getString(R.string.tv_digital_store_sale_count, item.fakeSales)

        //人气
        itemHolder.itemView.findViewById<TextView>(R.id.tv_popularity).text =
            item.fakePopularity.toString()

        //套餐
        itemHolder.itemView.findViewById<TextView>(R.id.tv_start)
            .setVisibility(if (item.setMealSize > 1) View.VISIBLE else View.GONE)


        // The click listener is set on layout_main, not on the whole item view, and is rebuilt per
        // bind for the item now at this position.
        itemHolder.itemView.findViewById<LinearLayout>(R.id.layout_main)
            .setOnClickListener(
                StoreItemClickListener(
                    item,
                    this,
                    itemHolder, position
                )
            )

        //获取下一页
        if (position == (items.size - 1) && listener != null) {
            // Binding the last row triggers the next page load. A non-null listener must be a
            // PririRoPageFragment, or this cast throws.
            val fragment = listener as PririRoPageFragment
            // When the fragment reports no more data, binding the last row starts no load.
            if (fragment.hasMore) {
                // The next page number is the item count divided by 15: with 15 items the last
                // position 14 gives 1, and with 30 items position 29 gives 2.
                fragment.pageIndex = (position + 1) / 15
                fragment.loadPage()
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Same themed inflater as the green-background type list, so card views take attributes
        // from the main theme.
        val inflater = LayoutInflater.from(parent.context).cloneInContext(
            SiScript.applyMainTheme(
                context
            )
        )
        val itemView: View = inflater.inflate(R.layout.item_digital_man, parent, false)

        return StoreViewHolder(itemView)
    }


    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}

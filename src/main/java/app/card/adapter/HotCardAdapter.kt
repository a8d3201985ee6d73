/*
 * Shows store cards as cover images in a RecyclerView. Each bind loads videoCoverUrl with Glide,
 * using the blue card image both while loading and on error. Callers fill the public cards list
 * and must notify the adapter themselves. A tap reaches the optional HotCardListener with the card
 * bound to that row.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Binds a horizontal row of PriteRixStoreBean covers. Each tap goes to the listener through
 * HotCardClickListener.
 */
class HotCardAdapter(val mContext: Context, val listener: HotCardListener?) :
    RecyclerView.Adapter<HotCardAdapter.HotCardViewHolder>() {
    /**
     * Read by getItemCount and indexed by position on every bind.
     */
    var cards: ArrayList<PriteRixStoreBean> = arrayListOf()

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(holder: HotCardViewHolder, position: Int) {
        // Every card except the last gets a dp10 right gap, so gaps sit only between cards; with 3
        // cards, positions 0 and 1 get it and position 2 gets 0. Padding is set on each bind
        // because a recycled row keeps its old padding.
        holder.itemView.setPadding(
            0,
            0,
            if (position == cards.size - 1) 0 else mContext.resources.getDimensionPixelOffset(R.dimen.dp10),
            0
        )
        with(holder.itemView) {
            val bean = cards[position]

            Glide.with(SiScript.appContext)
                .load(bean.videoCoverUrl)
                .error(R.mipmap.bg_card_video_blue)
                .placeholder(R.mipmap.bg_card_video_blue)
                .into(findViewById<ImageView>(R.id.img_video))
            setOnClickListener(HotCardClickListener(bean,this@HotCardAdapter,holder))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotCardViewHolder {
        return HotCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_hot_card, parent, false
            )
        )
    }

    class HotCardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface HotCardListener {
        fun onCardClick(card: PriteRixStoreBean)
    }
}

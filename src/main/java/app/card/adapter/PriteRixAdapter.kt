/*
 * Lists store cards in a RecyclerView, showing each card's name, price, free badge, cover and a
 * locked or unlocked action button, and passes clicks on to CardStoreClickListener objects. All
 * rows share one PlayerView and one VideoPlayerUtil. playingPosition names the row whose
 * layout_frame should hold the player, and onBindViewHolder moves that view into or out of
 * recycled holders under lock. playVideo starts playback with a PlayerStateCallback, which hides
 * the cover once prepared, then clears playingPosition and rebinds all rows when playback ends.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.bumptech.glide.Glide
import kotlin.math.abs
import unnamed.CardStoreClickListener

class PriteRixAdapter(
    val context : Context,
    val lifecycle : Lifecycle,
    @JvmField val listener : CardActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var cards = arrayListOf<PriteRixStoreBean>()
    var playerView = PlayerView(context)
    /**
     * Index of the row whose layout_frame should hold playerView, or -1 for none; this class
     * itself only ever writes -1, in onBindViewHolder and in onEnded.
     */
    @JvmField var playingPosition = -1
    /**
     * Guards the detaching and attaching of the shared playerView in onBindViewHolder.
     */
    val lock = Any()
    var videoPlayer: VideoPlayerUtil? = VideoPlayerUtil(context, Looper.getMainLooper(), lifecycle, true)

    init {
        playerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * A null path or a null videoPlayer only pauses; otherwise the shared view, the path and a new
     * callback are set on the player before setupPlayer(null) is called.
     */
    fun playVideo(path : String?) {
        val player = videoPlayer
        if (path != null && player != null) {
            player.playerView = playerView
            player.path = path
            player.listener = PlayerStateCallback(path, this)
            player.setupPlayer(null)
        } else {
            player?.pause2()
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CardViewHolder
        // Reset first, because a recycled holder may still show img_opt from the locked branch
        // below.
        holder.itemView.findViewById<ImageView>(R.id.img_opt).visibility = View.GONE
        val bean = cards[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.themeName
        // 设置价格
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = TimeUtils.formatPrice(bean.price?.toString() ?: "0")
        // 仅免费卡显示“免费”角标
        holder.itemView.findViewById<TextView>(R.id.tv_free).visibility = if (bean.chargeType == 0) View.VISIBLE else View.GONE
        Glide.with(SiScript.instance)
            .load(bean.coverUrl)
            .error(R.mipmap.bg_card_video_blue)
            .placeholder(R.mipmap.bg_card_video_blue)
            .into(holder.itemView.findViewById<ImageView>(R.id.img_cover))
        // Unlocked cards get the use label and one background; locked cards get the unlock label,
        // the img_opt icon and a gradient background.
        if (bean.isUnlocked()) {
            holder.itemView.findViewById<TextView>(R.id.tv_opt).text = holder.itemView.context.resources.getString(R.string.tv_use)
            holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).background = holder.itemView.context.resources.getDrawable(R.drawable.shape_corners_2_solid_4349a9, null)
            holder.itemView.findViewById<LinearLayout>(R.id.layout_price).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_opt).text = holder.itemView.context.resources.getString(R.string.tv_unlock)
            holder.itemView.findViewById<ImageView>(R.id.img_opt).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).background = holder.itemView.context.resources.getDrawable(R.drawable.shape_corners_2_solid_f0b670_to_f0a85b, null)
            holder.itemView.findViewById<LinearLayout>(R.id.layout_price).visibility = View.VISIBLE
        }
        // This line sets the final price row visibility: hidden for free cards (chargeType 0) and
        // shown otherwise, whatever the branch above set.
        holder.itemView.findViewById<LinearLayout>(R.id.layout_price).visibility = if (bean.chargeType == 0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).setOnClickListener(CardStoreClickListener(0, position, bean, this, holder))
        holder.itemView.findViewById<ImageView>(R.id.img_status).setOnClickListener(CardStoreClickListener(1, position, bean, this, holder))
        holder.itemView.setOnClickListener(CardStoreClickListener(2, position, bean, this, holder))
        // Hidden on every bind; only the block below shows it again, and only for the row that
        // holds the player.
        holder.itemView.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
        // 共享的播放器视图只挂在正在播放的条目上
        synchronized(lock){
            // Parents are compared by hashCode to tell whether playerView sits in this holder's
            // frame; if it does and the holder is rebound to another position, the view is
            // detached.
            if(playerView.parent != null && playerView.parent.hashCode() == holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode() && playingPosition != position){
                (playerView.parent as FrameLayout).removeView(playerView)
                // 离播放位置较远时停止播放
                if(abs(position - playingPosition) >= 3){
                    playVideo(null)
                    playingPosition = -1
                }
            }
            // For the playing row, playerView is first removed from any other FrameLayout, since
            // addView throws when a child already has a parent.
            if(playingPosition == position && playerView.parent?.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()){
                if(playerView.parent is FrameLayout){
                    if(playerView.parent.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()){
                        (playerView.parent as FrameLayout).removeView(playerView)
                    }
                }
                try{
                    Glide.with(SiScript.instance)
                        .load(cards[position].coverUrl)
                        .placeholder(R.mipmap.bg_card_video_blue)
                        .into(holder.itemView.findViewById<ImageView>(R.id.img_video))
                    holder.itemView.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
                    // Index 0 places the player under the cover image, which onPrepared hides.
                    holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).addView(playerView,0)
                }catch (e: Exception){}
            }
        }
        // Called with the last index, so a list of 20 cards reports 19.
        if (position == cards.size - 1) {
            listener?.onReachedEnd(position)
        }
    }

    class CardViewHolder(view : View) : RecyclerView.ViewHolder(view)

    class PlayerStateCallback(path: String, val adapter: PriteRixAdapter) :
        VideoPlayerUtil.PlayerCallback(){

        /**
         * Hides the cover image in whichever FrameLayout now holds playerView, so the video under
         * it shows.
         */
        override fun onPrepared() {
            if(adapter.playerView.parent is FrameLayout){
                (adapter.playerView.parent as FrameLayout).findViewById<View>(R.id.img_video).visibility = View.GONE
            }
        }

        override fun onEnded() {
            // With playingPosition at -1, rebinding removes playerView from its row, and a rebind
            // at position 2 or higher also calls playVideo(null).
            adapter.playingPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    interface CardActionListener {
        fun onUnlockClick(card: PriteRixStoreBean)
        fun onStatusClick(card: PriteRixStoreBean)
        fun onCardClick(position : Int, card: PriteRixStoreBean)
        fun onReachedEnd(allCount : Int)
        fun onRefresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is cloned into the context that SiScript.applyMainTheme(context) returns,
        // so item_card inflates with that context.
        val view = LayoutInflater.from(parent.context)
            .cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }
}

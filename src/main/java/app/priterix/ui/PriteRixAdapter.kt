/*
 * Binds store cards into an inflated item layout and shares one PlayerView among them, so at most
 * one card shows video at a time. playVideo points the single VideoPlayerUtil at that view and a
 * URL with a new CardPlayerCallback, while a null URL pauses it. During each bind, playingPosition
 * decides which card's layout_frame hosts the player: other cards drop it, and the playing card
 * gets it inserted beside a cover image that the callback hides once playback is prepared. Binding
 * the last card notifies the listener.
 */
package app.priterix.ui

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.math.abs
import com.bumptech.glide.Glide

class PriteRixAdapter(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val listener: CardListener?
) : RecyclerView.Adapter<PriteRixAdapter.CardViewHolder>() {

    /**
     * List order is the adapter order, and positions passed to listener callbacks index into it.
     */
    var cardList: ArrayList<PriteRixStoreBean> = ArrayList()

    /**
     * Written as width:height and applied to every cover as a ConstraintLayout dimension ratio.
     */
    var aspectRatio = "9:16" // 默认 9:16
    /**
     * Adapter position whose card hosts playerView, or -1 when none does.
     */
    var playingPosition = -1

    // 视频播放控件
    var playerView = PlayerView(context).apply {
        // Fills whichever layout_frame it is added to.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Guards the detach and attach of playerView in onBindViewHolder.
     */
    private val lock = Any()

    private var videoPlayer: VideoPlayerUtil? = null

    init {
        // Created once per adapter on the main looper and tied to the given lifecycle, so every
        // card reuses this player.
        videoPlayer = VideoPlayerUtil(
            context,
            Looper.getMainLooper(),
            lifecycle,
            true
        )
    }

    // 设置播放地址，传入 null 时停止播放
    fun playVideo(url: String?) {
        // Each call rewires the same player with a new callback before setupPlayer.
        if (url != null && videoPlayer != null) {
            videoPlayer?.playerView = playerView
            videoPlayer?.path = url
            videoPlayer?.listener = CardPlayerCallback(url, this)
            videoPlayer?.setupPlayer(null)
        } else {
            // A null URL pauses the player and does not release it.
            videoPlayer?.pause2()
        }
    }

    override fun getItemCount(): Int = cardList.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = cardList[position]

        // The card background depends on the dark theme setting at bind time.
        holder.itemView.findViewById<LinearLayout>(R.id.layout_bg).also {
            it.background = context.resources.getDrawable(
                if (SiScript.isDarkTheme()) R.drawable.shape_empty
                else R.drawable.shape_corners_4_stroke_1a000000
            )
        }

        holder.itemView.findViewById<TextView>(R.id.tv_name2).text = item.themeName

        // 价格
        val price = TimeUtils.formatPrice(item.price?.toString() ?: "0")
        // A null price is formatted from "0".
        holder.itemView.findViewById<TextView>(R.id.tv_price2).text = price

        // 标签背景
        holder.itemView.findViewById<LinearLayout>(R.id.layout_label).also {
            it.background = context.resources.getDrawable(
                if (item.isFree()) R.drawable.shape_solid_979dff
                else R.drawable.shape_fff0b670_to_fff0a85b
            )
            // The label and free text show only for free items, and the diamond and price row show
            // only for paid ones.
            it.visibility = if (item.isFree()) View.VISIBLE else View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.tv_free).also {
            it.visibility = if (item.isFree()) View.VISIBLE else View.GONE
        }
        holder.itemView.findViewById<ImageView>(R.id.img_diamond).also {
            it.visibility = if (item.isFree()) View.GONE else View.VISIBLE
        }

        try {
            val ratios = aspectRatio.split(":")
            val ratioWidth = ratios[0].toInt()
            val ratioHeight = ratios[1].toInt()
        } catch (e: Exception) {
        }
        holder.itemView.findViewById<LinearLayout>(R.id.layout_price2).also {
            it.visibility = if (item.isFree()) View.GONE else View.VISIBLE
        }

        holder.itemView.findViewById<ImageView>(R.id.img_cover).also {
            if (it.layoutParams is ConstraintLayout.LayoutParams) {
                val constraintParams = it.layoutParams as ConstraintLayout.LayoutParams
                // The "h," prefix makes height follow width, so with 9:16 a cover 180 px wide
                // becomes 320 px high.
                constraintParams.dimensionRatio = "h,$aspectRatio"
            }

            Glide.with(SiScript.instance)
                .load(item.coverUrl)
                .placeholder(R.mipmap.bg_card_video_blue)
                .into(it)
        }

        // 点击卡片
        holder.itemView.setOnClickListener { listener?.onItemClick(position, item) }
        // 点击状态图标
        holder.itemView.findViewById<ImageView>(R.id.img_status)
            .setOnClickListener { listener?.onStatusClick(item) }

        holder.itemView.findViewById<ImageView>(R.id.img_video).also {
            // Each bind hides the video cover first, and only the playing card shows it again
            // below.
            it.visibility = View.GONE
        }

        // Whether this holder hosts the player is checked by comparing the parent's hashCode with
        // this holder's layout_frame hashCode.
        synchronized(lock) {
            // 移除旧视图
            if (playerView.parent != null && playerView.parent.hashCode() == holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()
                && playingPosition != position
            ) {
                (playerView.parent as FrameLayout).removeView(playerView)
                // A recycled holder that moved three or more positions away (for example, binding
                // 5 while 1 plays) pauses playback and clears playingPosition. A nearer move only
                // detaches the view.
                if (abs(position - playingPosition) >= 3) {
                    playVideo(null)
                    playingPosition = -1
                }
            }

            // For the playing position, the player leaves any other frame and is added here at
            // child index 0, so it is drawn before the frame's other children.
            if (playingPosition == position && playerView.parent?.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()) {
                // 添加播放器播放视图
                if (playerView.parent is FrameLayout && playerView.parent.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()) {
                    (playerView.parent as FrameLayout).removeView(playerView)
                }
                // Any exception while loading the cover or attaching the view is caught, and
                // binding continues.
                try {
                    Glide.with(SiScript.instance)
                        .load(cardList[position].coverUrl)
                        .placeholder(R.mipmap.bg_card_video_blue)
                        .into(holder.itemView.findViewById<ImageView>(R.id.img_video))
                    holder.itemView.findViewById<ImageView>(R.id.img_video).also {
                        it.visibility = View.VISIBLE
                    }
                    // 设置播放控件
                    holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).also {
                        it.addView(playerView, 0)
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        // Fires on every bind of the final item, so the listener can receive it more than once
        // while scrolling.
        if (position == cardList.size - 1) listener?.onLastItemBound(position)
    }

    /**
     * 创建 Item 的 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Inflates through the context returned by SiScript.applyMainTheme, using the parent's
        // layout params without attaching.
        val root = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context)).inflate(
            R.layout.item_digital_model,
            parent,
            false
        )
        return CardViewHolder(root)
    }

    /**
     * The holder keeps no view references, so each bind looks views up by id.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 回调 RecyclerView item滑动到最后和点击事件
     */
    interface CardListener {
        // 当最后一个 item 被绑定时
        fun onLastItemBound(position: Int)

        fun onLoadFinished()

        // item 点击回调
        fun onItemClick(position: Int, item: PriteRixStoreBean?)

        // 状态图标点击回调
        fun onStatusClick(item: PriteRixStoreBean?)
    }
}

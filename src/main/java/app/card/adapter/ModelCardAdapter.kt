/*
 * Shows a list of model cards in a RecyclerView and moves one shared PlayerView between card
 * frames, so that only the row at playingPosition carries video. The adapter creates that player
 * view and one VideoPlayerUtil once, in init. playVideo points the player at a URL, and
 * PlaybackListener hides the cover overlay when playback is ready; when playback ends it clears
 * playingPosition and rebinds every row. onBindViewHolder fills in the text, cover, count badge
 * and click listeners, then detaches or attaches the player by comparing the row with
 * playingPosition. Binding the last row asks the listener's owner for the next page of the current
 * category.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.callback.CommonConfigManager
import app.card.market.ClearCardSelectionListener
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.math.abs
import unnamed.ModelSelectClickListener
import com.bumptech.glide.Glide

/**
 * When context is a SelectMyModelActivity, each row shows a check icon and hides the tv_goto_make2
 * button; any other context gets the reverse.
 */
class ModelCardAdapter(
    @JvmField val context: Context,
    private val lifecycle: Lifecycle,
    @JvmField val listener: LoadMoreListener?,
) : RecyclerView.Adapter<ModelCardAdapter.CardViewHolder>() {

    interface LoadMoreListener

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * setItems replaces this list wholesale and does not call notify, so the caller must refresh
     * the adapter afterwards.
     */
    private val items = mutableListOf<PriteRixStoreBean>()
    /**
     * Used as the ConstraintLayout ratio "h,$aspectRatio" on the cover, so the height follows the
     * width. With "9:16", a width of 360 gives a height of 640.
     */
    @JvmField var aspectRatio: String = "9:16"

    /**
     * There is only one instance, shared by all rows; it sits in at most one layout_frame at a
     * time.
     */
    private var playerView: PlayerView
    private var videoPlayer: VideoPlayerUtil?
    @JvmField var playingPosition = -1
    private val lock = Any()

    // 是否显示次数
    @JvmField var showRestTime = true

    init {
        playerView = PlayerView(context)
        playerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        videoPlayer = VideoPlayerUtil(
            context, Looper.getMainLooper(), lifecycle, true
        )

    }

    /**
     * A non-null URL loads into the shared view, with a new PlaybackListener bound to it; null
     * only pauses and leaves the view wherever it is attached.
     */
    fun playVideo(videoUrl: String?) {
        if (videoUrl != null) {
            videoPlayer?.run {
                playerView = this@ModelCardAdapter.playerView
                path = videoUrl
                listener = PlaybackListener(videoUrl, this@ModelCardAdapter)
                setupPlayer(null)
            }
        } else {
            videoPlayer?.pause2()
        }
    }

    class PlaybackListener(
        videoUrl: String,
        private val adapter: ModelCardAdapter
    ) : VideoPlayerUtil.PlayerCallback() {
        override fun onPrepared() {
            // The player's frame also holds img_video, the cover overlay; hiding the overlay once
            // playback is prepared lets the video show through.
            if (adapter.playerView.parent is FrameLayout) {
                (adapter.playerView.parent as FrameLayout).findViewById<View>(R.id.img_video).visibility = View.GONE
            }
        }

        override fun onEnded() {
            // The rebind that follows takes the player out of its frame, because no row now
            // matches playingPosition.
            adapter.playingPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    // 设置数据
    fun setItems(list: List<PriteRixStoreBean>?) {
        // A null list leaves the adapter empty.
        items.clear()
        if (list != null)
            items.addAll(list)
    }

    // 数据数量
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.img_checked).visibility =
            if (context is SelectMyModelActivity) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_goto_make2).visibility =
            if (context is SelectMyModelActivity) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).visibility = View.VISIBLE

        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name2).text = item.themeName
        // 设置宽高比
        if (holder.itemView.findViewById<ImageView>(R.id.img_cover).layoutParams is ConstraintLayout.LayoutParams) {
            (holder.itemView.findViewById<ImageView>(R.id.img_cover).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "h,$aspectRatio"
        }
        CommonConfigManager.getInstance().loadImage(
            holder.itemView.findViewById(R.id.img_cover),
            -1,
            R.mipmap.bg_card_video_blue,
            item.coverUrl
        )
        //tv_rest_time
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).visibility =
            if (showRestTime) View.VISIBLE else View.GONE
        // The badge background depends only on existCount being true; the text rules follow below.
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).background = context.resources.getDrawable(
            if (item.existCount == true) R.drawable.bg_model_has_rest_time
            else R.drawable.bg_model_no_rest_time
        )
        // The count appears only when existCount is true, shareType is not 0 and the count is
        // above 0. For example, count 3 with shareType 1 shows the rest-time string with 3. Count
        // 0, shareType 0, existCount false or a null count all show tv_used.
        item.availableCount?.let { count ->
            holder.itemView.findViewById<TextView>(R.id.tv_rest_time).text =
                if (item.existCount == true) {
                    if (item.shareType == 0 || count <= 0)
                        context.resources.getString(R.string.tv_used)
                    else
                        context.resources.getString(R.string.tv_model_rest_time, count)
                } else {
                    context.resources.getString(R.string.tv_used)
                }
        } ?: let {
            holder.itemView.findViewById<TextView>(R.id.tv_rest_time).text = context.resources.getString(R.string.tv_used)
        }

        // The icon shows as selected when the item id equals the activity's checked id.
        if (context is SelectMyModelActivity) {
            holder.itemView.findViewById<ImageView>(R.id.img_checked).setImageResource(
                if (item.id == context.getCheckedId())
                    R.mipmap.icon_selected else R.mipmap.icon_unselected
            )
        }

        // 设置监听
        holder.itemView.setOnClickListener(ModelSelectClickListener(0, position, item, this, holder))
        // The three listeners differ only in their first argument: 0 for the whole card, 1 for the
        // status icon and 2 for the make button.
        holder.itemView.findViewById<ImageView>(R.id.img_status).setOnClickListener(ModelSelectClickListener(1, position, item, this, holder))
        holder.itemView.findViewById<TextView>(R.id.tv_goto_make2).setOnClickListener(ModelSelectClickListener(2, position, item, this, holder))

        // 视频播放
        holder.itemView.findViewById<ImageView>(R.id.img_video).visibility = View.GONE

        // Both branches below read and move playerView and playingPosition under one lock.
        synchronized(lock) {
            // The frame is matched to the player's parent by hashCode. This branch runs when the
            // recycled holder still carries the player but is now bound to another position.
            if (playerView.parent != null && playerView.parent.hashCode() == holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode() && playingPosition != position) {
                // 只有当position与播放的不一致时才会放弃播放动画
                (playerView.parent as FrameLayout).removeView(playerView)
                // Example: playing 5 and binding 9 gives 4, so the video pauses and nothing plays.
                // Binding 7 gives 2, so the player is only detached and position 5 stays current.
                if (abs(position - playingPosition) >= 3) {
                    playVideo(null)
                    playingPosition = -1
                }
            }
            // This is the playing row, but the player sits elsewhere or nowhere; it is moved here.
            if (playingPosition == position && playerView.parent?.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()) {
                if (playerView.parent is FrameLayout && playerView.parent.hashCode() != holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()) {
                    (playerView.parent as FrameLayout).removeView(playerView)
                }
                // 加载封面并挂载播放器
                try {
                    // The cover goes into img_video first, so the frame is not blank until
                    // onPrepared hides it; the fallback is used when coverUrl is null.
                    Glide.with(SiScript.instance)
                        .load(items[position].coverUrl)
                        .fallback(R.mipmap.bg_card_video_blue)
                        .into(holder.itemView.findViewById(R.id.img_video))
                    holder.itemView.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
                    // Index 0 puts the player beneath img_video in the frame's drawing order. If
                    // anything in this block throws, the exception is swallowed and the row is
                    // left without the player.
                    holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).addView(playerView, 0)
                } catch (e: Exception) {
                }
            }
        }

        // 滑到最后一项时按分类加载更多
        if (position == items.size - 1) {
            // The category ordinal picks the loader: 0 loads templates, 1 and 2 load private
            // themes with 0 or 1, and 3 loads market themes. Each fires only while noMoreData is
            // false and cards.size is at least pageSize. For example, 12 cards with a pageSize of
            // 20 loads nothing.
            listener?.let {
                when ((listener as ClearCardSelectionListener).owner.modelBean.mCategoryEnum?.ordinal) {
                    0 -> {
                        if (!listener.owner.noMoreData && listener.owner.cards.size >= listener.owner.pageSize)
                            listener.owner.loadTemplates()
                    }

                    1 -> {
                        if (!listener.owner.noMoreData && listener.owner.cards.size >= listener.owner.pageSize)
                            listener.owner.loadPrivateThemes(position,0)
                    }

                    2 -> {
                        if (!listener.owner.noMoreData && listener.owner.cards.size >= listener.owner.pageSize)
                            listener.owner.loadPrivateThemes(position,1)
                    }

                    3 -> {
                        if (!listener.owner.noMoreData && listener.owner.cards.size >= listener.owner.pageSize)
                            listener.owner.loadMarketThemes(position)
                    }

                    else -> {}
                }
            }

        }
    }

    // 创建视图持有者
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_model_buy_video, parent, false)
        return CardViewHolder(itemView)
    }
}

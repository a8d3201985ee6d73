/*
 * Shows a list of cards whose rows share one video player, and asks the listener for more cards
 * when the last row is bound. onBindViewHolder fills each row from `cards` and wires three click
 * targets to a CardClickListener. Inside a lock, it then moves the single `playerView` into the
 * row whose position equals `playingPosition`, or detaches it from a recycled row. Once the last
 * row is bound, it asks the owner of the listener for the next page. playVideo starts or pauses
 * the player, and CardPlayerCallback hides the cover when playback is ready and clears
 * `playingPosition` when it ends.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity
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
import app.callback.CommonConfigManager
import app.card.market.ClearCardSelectionCallback
import com.google.android.exoplayer2.ui.PlayerView
import java.util.ArrayList
import kotlin.math.abs
import com.bumptech.glide.Glide

class CardAdapter(
    val context: Context,
    val lifecycle: Lifecycle,
    val listener: CardActionListener?
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    /**
     * Rows are read by index from this list. setCards replaces its contents in place.
     */
    var cards: ArrayList<DigitalMyCardBean> = ArrayList()
    /**
     * Every row shares one `PlayerView`, moved into whichever row's `layout_frame` is playing. Its
     * layout params are MATCH_PARENT in both directions.
     */
    var playerView = PlayerView(context)
    /**
     * -1 means no row owns the player. Otherwise this is the adapter position whose frame should
     * hold `playerView`. playVideo leaves it unchanged.
     */
    @JvmField var playingPosition = -1
    /**
     * This initializer sets the layout params of `playerView` as a side effect, so `playerView`
     * must be declared above it to be initialized first.
     */
    var videoPlayer: VideoPlayerUtil? = run {
        playerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        VideoPlayerUtil(context, Looper.getMainLooper(), lifecycle, true)
    }
    /**
     * Guards the detach and attach steps on `playerView` in onBindViewHolder, so each bind moves
     * the shared view as one step.
     */
    val lock = Any()
    @JvmField var showRestTime = true

    /**
     * A null list empties the cards. This method does not notify the RecyclerView, so rows only
     * change on screen after a notify call.
     */
    fun setCards(items: List<DigitalMyCardBean>?) {
        cards.clear()
        if (null != items) cards.addAll(items)
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.img_opt).setVisibility(View.GONE)
        // When hosted by SelectMyModelActivity, the row shows a check mark instead of the price
        // and action blocks.
        holder.itemView.findViewById<ImageView>(R.id.img_checked).setVisibility(
            if (context is SelectMyModelActivity) View.VISIBLE
            else View.GONE
        )
        holder.itemView.findViewById<LinearLayout>(R.id.layout_price).setVisibility(
            if (context is SelectMyModelActivity) View.GONE
            else View.VISIBLE
        )
        holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).setVisibility(
            if (context is SelectMyModelActivity) View.GONE
            else View.VISIBLE
        )
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time)
            .setVisibility(View.VISIBLE)
        val card = cards[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = card.themeName
        holder.itemView.findViewById<LinearLayout>(R.id.layout_price).setVisibility(View.GONE)
        CommonConfigManager.getInstance()
            .loadImage(
                holder.itemView.findViewById<ImageView>(R.id.img_cover),
                -1,
                R.mipmap.bg_card_video_blue,
                card.coverUrl
            )
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).setVisibility(
            if (showRestTime) View.VISIBLE else View.GONE
        )
        // A row counts as having rest time only when existCount is true, availableCount (null read
        // as 0) is above 0, and shareType is not 0. For example, existCount=true, availableCount=3
        // and shareType=1 selects the has-rest background, while shareType=0 with the same counts
        // selects the no-rest one.
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).setBackground(
            context.resources?.getDrawable(
                if (
                    (
                            true == card.existCount &&
                                    (if ((card.availableCount ?: 0) > 0) true else false)
                            )
                    && (
                            card.shareType.let {
                                when (it) {
                                    0 -> false
                                    else -> true
                                }
                            }
                            )
                ) R.drawable.bg_model_has_rest_time
                else R.drawable.bg_model_no_rest_time
            )
        )
        // The same three-part test as the background picks the text: the rest-time string
        // formatted with availableCount (3 in the example), or the used string.
        holder.itemView.findViewById<TextView>(R.id.tv_rest_time).setText(
            if (
                (
                        true == card.existCount &&
                                (if ((card.availableCount ?: 0) > 0) true else false)
                        )
                && (
                        card.shareType.let {
                            when (it) {
                                0 -> false
                                else -> true
                            }
                        }
                        )
            ) {
                context.resources?.getString(
                    R.string.tv_model_rest_time,
                    (if (null != card.availableCount) card.availableCount else 0)
                )
            } else
                context.resources?.getString(R.string.tv_used)
        )
        holder.itemView.findViewById<TextView>(R.id.tv_opt)
            .setText(holder.itemView.context.resources.getString(R.string.tv_use))
        holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).setBackground(
            holder.itemView.context.resources.getDrawable(
                R.drawable.shape_corners_2_solid_4349a9, null
            )
        )
        // The check icon is selected only for the card whose id equals the activity's
        // getCheckedId().
        if (context is SelectMyModelActivity) {
            holder.itemView.findViewById<ImageView>(R.id.img_checked)
                .setImageResource(
                    if (card.id == (context as? SelectMyModelActivity)?.getCheckedId())
                        R.mipmap.icon_selected
                    else
                        R.mipmap.icon_unselected
                )
        }
        // The three targets share one listener class, told apart by the codes 0, 1 and 2 and given
        // the bound position, the card, this adapter and the holder.
        holder.itemView.findViewById<LinearLayout>(R.id.layout_opt).setOnClickListener(
            CardClickListener(
                0, position, card, this, holder
            )
        )
        holder.itemView.findViewById<ImageView>(R.id.img_status).setOnClickListener(
            CardClickListener(
                1, position, card, this, holder
            )
        )
        holder.itemView.setOnClickListener(
            CardClickListener(
                2, position, card, this, holder
            )
        )
        // The cover overlay starts hidden on every bind. Only the attach branch below shows it
        // again.
        holder.itemView.findViewById<ImageView>(R.id.img_video).setVisibility(View.GONE)

        synchronized(lock) {
            // A recycled row whose frame still holds the player, now bound to another position,
            // gives the player up. If the new position is 3 or more rows from the playing one,
            // playback also pauses and no row owns the player. For example, with row 5 playing,
            // rebinding the holder to 9 gives |9−5|=4, so it pauses. Rebinding it to 6 only
            // detaches, and the player can rejoin row 5 when that row is bound again.
            if ((null != playerView.parent) &&
                (playerView.parent?.hashCode() == (holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode())) &&
                (playingPosition != position)
            ) {
                (playerView.parent as? FrameLayout)?.removeView(playerView)
                if (abs(position - playingPosition) >= 3) {
                    playVideo(null)
                    playingPosition = -1
                }
            }
            // The player leaves any other frame and joins this one, and the cover shows until
            // `onPrepared` hides it. If the player is already in this frame, the row is left as it
            // is.
            if (playingPosition == position &&
                playerView.parent !== holder.itemView.findViewById<FrameLayout>(R.id.layout_frame)
            ) {
                // Takes the player out of another row's frame, because a view can have only one
                // parent.
                if ((playerView.parent is FrameLayout) &&
                    (playerView.parent?.hashCode() != (holder.itemView.findViewById<FrameLayout>(R.id.layout_frame).hashCode()))
                ) (playerView.parent as? FrameLayout)?.removeView(playerView)
                // If loading the cover or adding the player throws, the exception is dropped and
                // the row stays without the player.
                try {
                    Glide.with(SiScript.instance)
                        .load(cards[position].coverUrl)
                        .error(R.mipmap.bg_card_video_blue)
                        .into(holder.itemView.findViewById<ImageView>(R.id.img_video))
                    holder.itemView.findViewById<ImageView>(R.id.img_video)
                        .setVisibility(View.VISIBLE)
                    holder.itemView.findViewById<FrameLayout>(R.id.layout_frame)
                        .addView(playerView)
                } catch (e: Exception) {
                }
            }
        }

        // Paging runs only when the last row is bound, the category enum is set, the owner has not
        // reached the end, and it holds at least one page of cards.
        if (position == cards.size - 1)//加载下一页
            listener?.run {
                (this as ClearCardSelectionCallback).run {
                    if (null != owner.category.mCategoryEnum &&
                        !owner.reachedEnd &&
                        owner.cards.size >= owner.pageSize
                    ) {
                        // The enum ordinal picks the loader: 0 loads templates, 1 and 2 load
                        // private themes with the flag 0 or 1, and 3 loads the theme market. Any
                        // other ordinal loads nothing.
                        when (owner.category.mCategoryEnum?.ordinal) {
                            0 -> owner.loadTemplates()
                            1 -> owner.loadPrivateThemes(
                                position,
                                0
                            )

                            2 -> owner.loadPrivateThemes(
                                position,
                                1
                            )

                            3 -> owner.loadThemeMarket(position)
                        }
                    }
                }
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface CardActionListener

    /**
     * A non-null path attaches the shared view, sets the path, installs a fresh callback for that
     * path and sets up the player. A null path only pauses.
     */
    fun playVideo(playPath: String?) {
        if (null != playPath) {
            videoPlayer?.playerView = playerView
            videoPlayer?.path = playPath
            videoPlayer?.listener = CardPlayerCallback(playPath!!, this)
            videoPlayer?.setupPlayer(null)
        } else videoPlayer?.pause2()
    }

    class CardPlayerCallback(
        playPath: String,
        private val adapter: CardAdapter
    ) :
        VideoPlayerUtil.PlayerCallback() {

        /**
         * Hides the cover overlay inside whichever frame holds the player once it is ready.
         */
        override fun onPrepared() {
            if (adapter.playerView.parent is FrameLayout)
                (adapter.playerView.parent as? FrameLayout)?.findViewById<View>(R.id.img_video)
                    ?.setVisibility(View.GONE)
        }

        /**
         * The full rebind detaches the player from its row. For example, the row at position 4
         * gives |4−(−1)|=5, so that bind also pauses playback. Rows 0 and 1 only detach.
         */
        override fun onEnded() {
            adapter.playingPosition = -1
            adapter.notifyDataSetChanged()
        }
    }
}

/*
 * Binds a list of video records to RecyclerView rows, each inflated from one row layout under the
 * app's main theme. On every bind it first hides the optional controls. It then works out the
 * bean's status and caches it when missing, and fills in the name, time, cover image and status
 * label. Finally it shows controls again and colours the label according to the status's ordinal.
 * Each tappable view gets a VideoStatusClickListener that carries its own integer code, the bean,
 * this adapter and the holder. Callers own `videos` and must notify the adapter after changing it.
 */
package app.priterix.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import com.bumptech.glide.Glide
import unnamed.VideoStatusClickListener

/**
 * `context` is used to look up strings and colours and as the base for the themed inflater.
 * `listener` may be null, in which case the last-item callback is skipped.
 */
class VideoAdapter(
    val context: Context,
    @JvmField val listener: VideoAdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index straight into this list, and getItemCount reads its size directly. Changing
     * it without a RecyclerView notify call leaves the adapter and the view out of step.
     */
    var videos: ArrayList<PriteRixVideoBean> = ArrayList()

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever produces VideoViewHolder instances.
        val holder = holder as VideoViewHolder
        // Holders are recycled, so every optional control is reset to GONE first. Otherwise a row
        // last bound as a failed video would keep its error-reason and more buttons when it is
        // reused for another status. The ordinal block below turns back on only what the current
        // status needs.
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).setVisibility(View.GONE)
        holder.itemView.findViewById<TextView>(R.id.tv_cancel_queue).setVisibility(View.GONE)
        holder.itemView.findViewById<TextView>(R.id.tv_error_reason).setVisibility(View.GONE)
        holder.itemView.findViewById<ImageView>(R.id.img_play).setVisibility(View.GONE)
        holder.itemView.findViewById<TextView>(R.id.tv_duration).setVisibility(View.GONE)
        val video = videos[position]
        // The status is looked up once and cached on the bean in mStatus, so later binds of the
        // same bean skip the lookup. A null synthesisStatus is passed to the lookup as -2.
        if (video.mStatus == null) {
            val synthesisStatus = video.synthesisStatus
            val status = synthesisStatus ?: -2
            video.mStatus = PriteRixVideoStatusEnum.getPriteRixVideoStatusEnum(status)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_from_pc).visibility = when (video.fromPc()) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // 显示的文字
        video.mStatus?.let {
            holder.itemView.findViewById<TextView>(R.id.tv_status).text =
                holder.itemView
                    .context
                    .getString(it.mDetail)
        }
        // 视频名
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = video.videoName
        // The label is hidden only for SUCCESS. Any other status, including a null mStatus, shows
        // it.
        holder.itemView.findViewById<TextView>(R.id.tv_status).visibility = when (video.mStatus) {
            PriteRixVideoStatusEnum.SUCCESS -> View.GONE
            else -> View.VISIBLE
        }
        // If mStatus is still null after the lookup, the label falls back to the
        // tv_card_video_status_null string.
        holder.itemView.findViewById<TextView>(R.id.tv_status).text = context.getString(
            video.mStatus?.mDetail ?: R.string.tv_card_video_status_null
        )
        // The tint is chosen on every bind, so rows that rebind after a theme switch pick up the
        // new colour.
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).apply {
            this.drawable.setTint(
                this@VideoAdapter.context.resources.getColor(
                    when (SiScript.isDarkTheme()) {
                        true -> R.color.white
                        else -> R.color.color_333333
                    }
                )
            )
        }
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = video.updateTime
        // The shadow overlay follows the same rule as the status label: it is hidden only for
        // SUCCESS.
        holder.itemView.findViewById<View>(R.id.view_shadow).visibility = when (video.mStatus) {
            PriteRixVideoStatusEnum.SUCCESS -> View.GONE
            else -> View.VISIBLE
        }
        // A cover URL that does not start with "http" (which also covers "https") gets
        // SiScript.tag prepended. The bean's coverUrl is rewritten in place, so the prefix is
        // added only once even if the row binds again.
        if (!TextUtils.isEmpty(video.coverUrl)) {
            if (video.coverUrl?.startsWith("http") == false) {
                video.coverUrl = SiScript.tag + video.coverUrl
            }
            // The placeholder matches the theme and is shown while the remote cover loads.
            Glide.with(SiScript.instance).load(video.coverUrl)
                .placeholder(
                    when (SiScript.isDarkTheme()) {
                        true -> R.mipmap.img_default_video_model_dark
                        else -> R.mipmap.img_default_video_model
                    }
                ).into(holder.itemView.findViewById<ImageView>(R.id.img_video))
        } else {
            // With no cover URL, the default image is still loaded through Glide. Glide's into()
            // replaces any earlier request on this recycled ImageView, so a stale cover cannot
            // land here later.
            Glide.with(SiScript.instance)
                .load(
                    when (SiScript.isDarkTheme()) {
                        true -> R.mipmap.img_default_video_model_dark
                        else -> R.mipmap.img_default_video_model
                    }
                ).into(holder.itemView.findViewById<ImageView>(R.id.img_video))
        }
        // Styling depends on the status' position in the enum
        video.mStatus?.let {
            // Styling is keyed on the enum ordinal, not the constant, so reordering or inserting
            // entries in PriteRixVideoStatusEnum silently changes which colours and controls
            // each status gets.
            when (it.ordinal) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_status)
                        .setBackgroundColor(context.resources.getColor(R.color.color_6f57ff))
                    holder.itemView.findViewById<ImageView>(R.id.img_more_opt)
                        .setVisibility(View.VISIBLE)
                }
                // Ordinal 1 is the only case that shows the cancel-queue control.
                1 -> {
                    holder.itemView.apply {
                        findViewById<TextView>(R.id.tv_status)
                            .setBackgroundColor(this@VideoAdapter.context.resources.getColor(R.color.color_f7ba1e))
                        findViewById<TextView>(R.id.tv_cancel_queue).visibility = View.VISIBLE
                    }
                }
                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_status)
                        .setBackgroundColor(context.resources.getColor(R.color.color_0cc5ee))
                }
                3 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_status)
                        .setBackgroundColor(context.resources.getColor(R.color.color_35c361))
                }
                // Ordinal 4 is the only case that shows play and duration. A null duration is
                // formatted as 0L.
                4 -> {
                    holder.itemView.apply {
                        findViewById<ImageView>(R.id.img_more_opt).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.img_play).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_duration).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_duration).text =
                            TimeUtils.formatDuration(if (video.duration != null) video.duration!!.toLong() else 0L)
                    }
                }
                // Ordinal 5 shows both the more button and the error-reason control.
                5 -> {
                    holder.itemView.apply {
                        findViewById<TextView>(R.id.tv_status)
                            .setBackgroundColor(this@VideoAdapter.context.resources.getColor(R.color.color_ff6e6e))
                        findViewById<ImageView>(R.id.img_more_opt).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_error_reason).setVisibility(View.VISIBLE)
                    }
                }
                6 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_status)
                        .setBackgroundColor(context.resources.getColor(R.color.color_0cc5ee))
                }
                7 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_status)
                        .setBackgroundColor(context.resources.getColor(R.color.color_ff6e6e))
                }
                else -> {
                }
            }
        }
        // 更多
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).setOnClickListener(
            VideoStatusClickListener(
                0, video, this, holder
            )
        )
        // 取消队列
        holder.itemView.findViewById<TextView>(R.id.tv_cancel_queue).setOnClickListener(
            VideoStatusClickListener(
                1, video, this, holder
            )
        )
        // Listeners are attached on every bind, even to controls that are currently hidden, with
        // codes 0 to 3 identifying the control. Each new listener replaces the one from the row's
        // previous bind, so a tap always carries the bean and holder bound last.
        holder.itemView.findViewById<ImageView>(R.id.img_video).setOnClickListener(
            VideoStatusClickListener(
                2, video, this, holder
            )
        )
        // 失败原因
        holder.itemView.findViewById<TextView>(R.id.tv_error_reason).setOnClickListener(
            VideoStatusClickListener(
                3, video, this, holder
            )
        )
        // This fires every time the final position is bound, including rebinds after scrolling
        // back. For example, with 10 videos it fires at position 9. With an empty list no bind
        // happens, so it never fires.
        if (position == videos.size - 1) {
            if (listener != null) {
                listener.onLastItemBound(position)
            }
        }
    }

    /**
     * The inflater is cloned with SiScript.applyMainTheme(context) so row views resolve theme
     * attributes from that theme rather than the parent's. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_video_model_video, parent, false)
        )
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up every view by id on each
     * bind.
     */
    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface VideoAdapterListener {
        /**
         * Receives the index of the last item each time that item is bound.
         */
        fun onLastItemBound(position: Int)
        fun onVideoMoreClick(video: PriteRixVideoBean)
        fun onStatusClick(
            status: PriteRixVideoStatusEnum,
            video: PriteRixVideoBean
        )
    }
}

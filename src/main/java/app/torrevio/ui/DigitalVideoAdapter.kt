/*
 * Fills the rows of a RecyclerView list from videoList, where each entry can hold a
 * synthesized-video record, a captured-video record, or both. onBindViewHolder first hides every
 * optional view in the row, then fills in name, time, cover and duration from whichever records
 * are present. For synthesized videos, it derives a status and shows only the badge and controls
 * for that status. If both records are present, the captured-video block runs second and
 * overwrites the shared text and image views. Each bind ends by attaching click handlers tagged
 * with the row position.
 */
package app.torrevio.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.video.DigitalAndCaptureVideoBean
import ai.cyvato.si_script.bean.video.PersonalVideoEnum
import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import unnamed.ContentItemClickListener

/**
 * Callers supply the Context used for colors, strings and theming, plus an optional action
 * listener.
 */
class DigitalVideoAdapter(val mContext: Context, @JvmField val listener: OnItemActionListener?) : RecyclerView.Adapter<DigitalVideoAdapter.ItemViewHolder>() {

    /**
     * Rows are read by index from this list. After changing it, the caller must make a matching
     * notify call on the adapter, or RecyclerView keeps showing the old rows.
     */
    @JvmField var videoList = ArrayList<DigitalAndCaptureVideoBean>()

    /**
     * Formats captured-video timestamps to the minute, with no seconds, in the default locale.
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * Each callback receives the row position together with the entry at that position.
     */
    interface OnItemActionListener {
        fun onCancelClick(position: Int, video: DigitalAndCaptureVideoBean)
        fun onItemClick(position: Int, video: DigitalAndCaptureVideoBean)
        fun onOptionClick(position: Int, video: DigitalAndCaptureVideoBean)
    }

    /**
     * Holds no cached views, so each bind looks its views up by id again.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override  fun getItemCount() = videoList.size
    /**
     * Rows are recycled, so every optional view is hidden first. Without this, a row that last
     * showed a failed video would keep its error label when it is reused for a successful one.
     */
    override  fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_error_reason).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.img_play).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_cancel_queue).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_from_pc).visibility = View.GONE
        // The more-options icon is tinted white in dark theme and dark grey otherwise.
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).drawable.setTint(mContext.resources.getColor(if(SiScript.isDarkTheme()) R.color.white else R.color.color_333333))
        //数字人
        videoList[position].digitalVideoBean?.let { bean ->
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.synthesisName
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.createTime
            // The status comes from the server status, the detail status and whether the channel
            // is exactly "PC". It is stored on the bean so that getStatusStringRes can read it
            // below.
            bean.mStatus = PersonalVideoEnum.getPersonalVideoEnum(
                    bean.status,
                    bean.detailStatus,
                    bean.channel == "PC")
            // Null and empty cover URLs both take the placeholder branch.
            if (!TextUtils.isEmpty(bean.coverUrl)) {
                // A relative cover path gets SiScript.tag prepended, and the result is written
                // back to the bean. A later bind prefixes it again only if the stored value still
                // does not start with "http".
                if (bean.coverUrl?.startsWith("http") == false) {
                    bean.coverUrl = SiScript.tag + bean.coverUrl
                }
                Glide.with(SiScript.instance)
                        .load(bean.coverUrl)
                        .placeholder(if(SiScript.isDarkTheme()) R.mipmap.img_default_video_model_dark else R.mipmap.img_default_video_model)
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
            } else {
                // With no cover URL, the default image for the current theme is loaded in place of
                // a placeholder.
                Glide.with(SiScript.instance)
                        .load(if(SiScript.isDarkTheme()) R.mipmap.img_default_video_model_dark else R.mipmap.img_default_video_model)
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
            }
            holder.itemView.findViewById<TextView>(R.id.tv_from_pc).visibility = if (bean.channel == "PC") {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The darkening overlay covers every row that is not SUCCESS, including a row whose
            // status is null.
            holder.itemView.findViewById<View>(R.id.view_shadow).visibility = if (PersonalVideoEnum.SUCCESS == bean.mStatus) {
                View.GONE
            } else
                View.VISIBLE
            // A null status, or any status without a branch here, leaves all the status views
            // hidden by the reset above.
            bean.mStatus?.let {
                when (it) {
                    PersonalVideoEnum.EDITING -> {
                        //待确认
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_6f57ff))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                    }
                    PersonalVideoEnum.PREPARING -> {
                        //解析中
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_0cc5ee))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                    }
                    // QUEUING is the only status that reveals the cancel-queue label, which gets
                    // click code 1 below.
                    PersonalVideoEnum.QUEUING -> {
                        //排队中
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_cancel_queue).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_f7ba1e))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                    }
                    PersonalVideoEnum.MAKING -> {
                        //合成中
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_35c361))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                    }
                    // SUCCESS shows play, options and duration but no status badge. A null
                    // audioDuration is shown as 0.
                    PersonalVideoEnum.SUCCESS -> {
                        //合成成功
                        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_duration).text = TimeUtils.formatDuration(bean.audioDuration?.toLong()
                                ?: 0)
                    }
                    // A failed synthesis reveals the error-reason label, which gets click code 3
                    // below, and uses the same red badge as CANCEL_QUEUING.
                    PersonalVideoEnum.MAKE_FAIL -> {
                        //合成失败
                        holder.itemView.findViewById<TextView>(R.id.tv_error_reason).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_ff6e6e))
                    }
                    PersonalVideoEnum.CANCEL_QUEUING -> {
                        //违规
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_ff6e6e))
                    }
                    PersonalVideoEnum.CMMITING -> {
                        //已过期
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).setBackgroundColor(mContext.resources.getColor(R.color.color_0cc5ee))
                        holder.itemView.findViewById<TextView>(R.id.tv_status_detail).text =
                                mContext.getString(getStatusStringRes(bean.mStatus,bean.channel))
                    }
                    else -> {
                    }
                }
            }
        }
        //拍摄视频
        videoList[position].captureBean?.let { bean ->
            holder.itemView.findViewById<ImageView>(R.id.img_more_opt).visibility = View.VISIBLE
            // Captured videos are never shadowed and always get the options icon.
            holder.itemView.findViewById<View>(R.id.view_shadow).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = "${bean.name}"
            // update_time is passed to SimpleDateFormat.format, so it must be a type that this
            // formatter accepts.
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = dateFormat.format(bean.update_time)
            // Loads the media at bean.path into the cover view, with memory caching allowed and
            // every variant cached on disk.
            Glide.with(SiScript.instance).setDefaultRequestOptions(RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)).load(bean.path).into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
            // Any failure while reading the file's duration is swallowed, and tv_duration then
            // keeps whatever visibility the steps above gave it.
            try {
                // A new player is created for every bind, and the file is prepared synchronously
                // just to read its length.
                val player = MediaPlayer()
                // MediaPlayer reports milliseconds, and the division truncates to whole seconds.
                // For example, 65432 ms becomes 65.432 and then 65.
                val duration = try {
                    player.setDataSource(bean.path)
                    player.prepare()
                    (player.duration / 1000.0).toLong()
                } finally {
                    // Released in finally so that the native player is freed even when
                    // setDataSource or prepare throws.
                    player.release()
                }
                holder.itemView.findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_duration).text = TimeUtils.formatDuration(duration)
            } catch (e: java.lang.Exception) {
            }
        }
        // Codes 0 to 3 mark the options icon, the cancel-queue label, the whole row and the error
        // label. Each listener gets the position as it was at bind time.
        holder.itemView.findViewById<ImageView>(R.id.img_more_opt).setOnClickListener(ContentItemClickListener(0, position, this))
        holder.itemView.findViewById<TextView>(R.id.tv_cancel_queue).setOnClickListener(ContentItemClickListener(1, position, this))
        holder.itemView.setOnClickListener(ContentItemClickListener(2, position, this))
        holder.itemView.findViewById<TextView>(R.id.tv_error_reason).setOnClickListener(ContentItemClickListener(3, position, this))
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The inflater is cloned with the app's main theme so that theme attributes in the row
        // layout resolve against it. attachToRoot is false because RecyclerView attaches the view
        // itself.
        val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(mContext))
                .inflate(R.layout.item_digital_and_capture_video, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returns a string resource id. PC-channel videos use the status's PC-specific text, and all
     * other channels use its general text.
     */
    fun getStatusStringRes(status: PersonalVideoEnum, channel: String): Int {
        return if(channel == "PC") {
            status.mPcStatus
        } else {
            status.mStatus
        }
    }
}

/*
 * Turns each PriteRixVideoBean into a card row whose status decides the label, tip, shadow, cover
 * fallback and visible action views. Each bind hides the status-dependent views, derives and
 * caches a missing status on the bean, then shows what that status needs. Taps on five row views
 * go to VideoCardClickListener with codes 0 to 4 and the bound bean. Row views are found through
 * the View extension properties after the class.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.util.TimeUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import unnamed.VideoCardClickListener

/**
 * Binds PriteRixVideoBean rows. Callers replace videos or change selectedVideos and
 * selectionMode directly, so they must notify the adapter for rows to redraw.
 */
class VideoCardAdapter(val mContext: Context, val listener: VideoCardListener?) :
    RecyclerView.Adapter<VideoCardAdapter.VideoViewHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; positions index straight into it, so it
     * must match what the RecyclerView was last told.
     */
    var videos: ArrayList<PriteRixVideoBean> = arrayListOf()
    /**
     * When true every bound row shows its view_check, when false every row hides it.
     */
    var selectionMode = false
    /**
     * Selection is tested with contains, so a row shows as checked when an element equal to its
     * bean, by PriteRixVideoBean.equals, is in this list.
     */
    val selectedVideos: ArrayList<PriteRixVideoBean> = arrayListOf()

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        with(holder.itemView) {
            // Rows are recycled, so the six views that only some statuses show are hidden first;
            // otherwise a recycled row could keep, for example, the cancel-queue button of an
            // earlier QUEUING video.
            tv_opt.visibility = View.GONE
            tv_more_opt.visibility = View.GONE
            img_play.visibility = View.GONE
            tv_status.visibility = View.GONE
            tv_tip.visibility = View.GONE
            tv_duration.visibility = View.GONE
            val bean = videos[position]

            // The status is derived once and stored in mStatus; later binds reuse it, so a changed
            // synthesisStatus is not reflected until mStatus is cleared. A null synthesisStatus is
            // looked up as -2.
            bean.mStatus
                ?: let {
                    bean.mStatus =
                        PriteRixVideoStatusEnum.getPriteRixVideoStatusEnum(bean.synthesisStatus ?: -2)
                }

            tv_from_pc.visibility = if (bean.fromPc()) View.VISIBLE else View.GONE

            bean.mStatus?.let {
                tv_status.text =
                    this.resources.getString(it.mDetail)
            }

            tv_name.text = bean.videoName
            tv_update_time.text = bean.updateTime


            view_check.visibility = if (selectionMode) View.VISIBLE else View.GONE
            view_check.isSelected = selectedVideos.contains(bean)

            // The status label, and the shadow overlay below, show for every status except
            // SUCCESS, including a null status.
            tv_status.visibility =
                if (bean.mStatus == PriteRixVideoStatusEnum.SUCCESS) View.GONE else View.VISIBLE
            // With no status the label falls back to tv_card_video_status_null; otherwise it shows
            // the status's mDetail string.
            tv_status.text = mContext.getString(
                if (bean.mStatus == null) R.string.tv_card_video_status_null else bean.mStatus?.mDetail
                    ?: R.string.tv_card_video_status_null
            )
            view_shadow.visibility =
                if (bean.mStatus == PriteRixVideoStatusEnum.SUCCESS) View.GONE else View.VISIBLE

            // TextUtils.isEmpty treats null and an empty string alike. With a cover URL the blue
            // image appears only on error; without one, MAKE_FAIL rows get the grey image and all
            // others the blue.
            if (!TextUtils.isEmpty(bean.coverUrl)) {
                Glide.with(SiScript.appContext)
                    .load(bean.coverUrl)
                    .error(R.mipmap.bg_card_video_blue)
                    .into(img_video)
            } else {
                Glide.with(SiScript.appContext)
                    .load(
                        if (PriteRixVideoStatusEnum.MAKE_FAIL == bean.mStatus)
                            R.mipmap.bg_card_video_grey
                        else R.mipmap.bg_card_video_blue
                    )
                    .into(img_video)
            }
            // A null status or any unlisted value falls to the empty else branch and keeps only
            // the views set above. tv_more_opt appears for SUCCESS, EDITING and MAKE_FAIL only.
            when (bean.mStatus) {
                // 成品
                PriteRixVideoStatusEnum.SUCCESS ->
                {
                    tv_more_opt.visibility = View.VISIBLE
                    img_play.visibility = View.VISIBLE
                    tv_duration.visibility = View.VISIBLE
                    // A null duration is formatted as 0.
                    tv_duration.text = TimeUtils.formatDuration(bean.duration?.toLong() ?: 0)

                }


                // 排队中
                PriteRixVideoStatusEnum.QUEUING -> {
                    // QUEUING is the only status that shows tv_opt, which carries the cancel-queue
                    // text.
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_f7ba1e))
                    tv_opt.setTextColor(mContext.resources.getColor(R.color.white))
                    tv_opt.background = mContext.resources.getDrawable(
                        R.drawable.shape_corners_20_solid_4349a9,
                        null
                    )
                    tv_opt.visibility = View.VISIBLE
                    tv_opt.text = this.resources.getString(R.string.tv_card_video_cancel_queue)
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 编辑中
                PriteRixVideoStatusEnum.EDITING -> {
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_6f57ff))
                    tv_more_opt.visibility = View.VISIBLE
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 制作中
                PriteRixVideoStatusEnum.MAKING -> {
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_35c361))
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 准备中
                PriteRixVideoStatusEnum.PREPARING -> {
                    // PREPARING and COMMIT_ING use the same label colour and differ only in the
                    // mDetail and mTip strings of their status.
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_0cc5ee))
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 提交中
                PriteRixVideoStatusEnum.COMMIT_ING -> {
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_0cc5ee))
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 取消中
                PriteRixVideoStatusEnum.CANCEL_QUEUING -> {
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_ff6e6e))
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                // 制作失败
                PriteRixVideoStatusEnum.MAKE_FAIL -> {
                    tv_status.setBackgroundColor(mContext.resources.getColor(R.color.color_ff6e6e))
                    tv_more_opt.visibility = View.VISIBLE
                    tv_tip.text =
                        this.resources.getString(bean.mStatus?.mTip ?: R.string.tv_card_video_status_null)
                    tv_tip.visibility = View.VISIBLE
                }
                else -> {
                }
            }
            // New listeners are made on every bind so each captures the bean now in this row; the
            // first argument tells the views apart: 0 view_check, 1 tv_more_opt, 2 tv_opt, 3
            // img_play, 4 img_video.
            view_check.setOnClickListener(VideoCardClickListener(0, bean, this@VideoCardAdapter, holder))
            tv_more_opt.setOnClickListener(VideoCardClickListener(1, bean, this@VideoCardAdapter, holder))
            tv_opt.setOnClickListener(VideoCardClickListener(2, bean, this@VideoCardAdapter, holder))
            img_play.setOnClickListener(VideoCardClickListener(3, bean, this@VideoCardAdapter, holder))
            img_video.setOnClickListener(VideoCardClickListener(4, bean, this@VideoCardAdapter, holder))
            // the last item was bound: let the listener load more
            if (position == videos.size - 1) {
                // Fires each time the last row is bound, including rebinds after a notify or
                // scrolling back, so the listener must cope with repeated calls; with 5 videos it
                // receives 4.
                listener?.onReachEnd(position)
            }

        }
    }


    /**
     * The inflater is cloned with the context from SiScript.applyMainTheme(mContext), so
     * item_card_video is styled by that context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(mContext)).inflate(
                R.layout.item_card_video, parent, false
            )
        )
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Within this file only onReachEnd is called; the adapter itself makes no calls to the other
     * callbacks.
     */
    interface VideoCardListener {
        fun onVideoSelected(video: PriteRixVideoBean)
        fun onStatusClick(status: PriteRixVideoStatusEnum, video: PriteRixVideoBean)
        fun onReachEnd(position: Int)
        fun onSelectionChanged(selected: List<PriteRixVideoBean>)
        fun onVideoMoreClick(video: PriteRixVideoBean)
    }
}

// Views of item_card_video, looked up in the row.
private val View.img_play: View get() = findViewById(R.id.img_play)
/**
 * Each access runs findViewById on the row again, since VideoViewHolder keeps no view references;
 * the declared types must match the views in item_card_video or the cast fails.
 */
private val View.img_video: ImageView get() = findViewById(R.id.img_video)
private val View.tv_duration: TextView get() = findViewById(R.id.tv_duration)
private val View.tv_from_pc: View get() = findViewById(R.id.tv_from_pc)
private val View.tv_more_opt: View get() = findViewById(R.id.tv_more_opt)
private val View.tv_name: TextView get() = findViewById(R.id.tv_name)
private val View.tv_opt: TextView get() = findViewById(R.id.tv_opt)
private val View.tv_status: TextView get() = findViewById(R.id.tv_status)
private val View.tv_tip: TextView get() = findViewById(R.id.tv_tip)
private val View.tv_update_time: TextView get() = findViewById(R.id.tv_update_time)
private val View.view_check: View get() = findViewById(R.id.view_check)
private val View.view_shadow: View get() = findViewById(R.id.view_shadow)

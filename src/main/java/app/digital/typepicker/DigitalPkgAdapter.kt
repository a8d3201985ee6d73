/*
 * Shows purchasable digital packages as a RecyclerView list and sends the row's taps back to a
 * DigitalPkgListener. A caller fills pkgList and may set detailBean, whose text templates fill
 * each row. onBindViewHolder first colours a row by whether its level is LOW, then styles the
 * background, icon, start button and tip lines from the level's enum value. Each bind also
 * attaches new click listeners that forward the row's DigitalPkg to the listener. Binding a HIGH2
 * row also writes to the shared CommonConfigManager.timeoutMs.
 */
package app.digital.typepicker

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.DigitalPkg
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.bean.invite.DigitalPkgDetailBean
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.CommonConfigManager

/**
 * Rows use R.layout.item_custom_digital, and the listener receives every tap made on a row.
 */
class DigitalPkgAdapter(val context: Context, val listener: DigitalPkgListener) :
    RecyclerView.Adapter<DigitalPkgAdapter.DigitalPkgViewHolder>() {

    /**
     * Rows are bound in list order. Nothing here adds to this list or calls notify, so code that
     * fills it must tell the adapter itself.
     */
    val pkgList = ArrayList<DigitalPkg>()

    /**
     * Holds the format templates for each level (made_1, made_2, made_4, made_500) and ttsClone.
     * While it is null, tip1 and tip2 fall back to a bare "%d" of the number and tip3 is empty.
     */
    var detailBean : DigitalPkgDetailBean? = null

    override fun getItemCount(): Int {
        return pkgList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalPkgViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_digital,parent,false)
        return DigitalPkgViewHolder(view)
    }

    override fun onBindViewHolder(holder: DigitalPkgViewHolder, position: Int) {
        val pkg = pkgList[position]
        // LOW rows get the online title and content colours, and every other level gets white
        // text. The tip2 span and the preview underline reuse the same titleColor.
        val isLowLevel = DigitalTypeEnum.LOW.typeValue == pkg.packageLevel
        val titleColor = context.resources.getColor(if (isLowLevel) R.color.custom_digital_online_title else R.color.white)
        val contentColor = context.resources.getColor(if (isLowLevel) R.color.custom_digital_online_content else R.color.white)
        holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(titleColor)
        holder.itemView.findViewById<TextView>(R.id.tv_tip1).setTextColor(contentColor)
        holder.itemView.findViewById<TextView>(R.id.tv_tip2).setTextColor(contentColor)
        holder.itemView.findViewById<TextView>(R.id.tv_tip3).setTextColor(contentColor)
        holder.itemView.findViewById<TextView>(R.id.tv_preview).setTextColor(titleColor)
        holder.itemView.findViewById<View>(R.id.tv_preview_line).setBackgroundColor(titleColor)
        holder.itemView.findViewById<TextView>(R.id.tv_price).setTextColor(titleColor)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = pkg.name
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = pkg.payCount.toString()
        // These two views are reset on each bind because holders are reused. The HIGH, HIGH2 and
        // SOUND branches show img_icon again, and SOUND hides tip2 again.
        holder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_tip2).visibility = View.VISIBLE
        // The redeem-code link appears only under the last row. Both visibility states are set
        // because views are reused.
        if(position == getItemCount() - 1){
            holder.itemView.findViewById<TextView>(R.id.tv_invite).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
        }
        // Each matched branch overwrites this except SOUND, which hides tip2, so its value is
        // never shown there.
        var content2 = "%d"
        // When this yields null, or a level that no branch matches, only the shared colours, name,
        // price and visibility above are set on the row.
        val enum = DigitalTypeEnum.getDigitalTypeEnum(pkg.packageLevel)
        if(enum != null){
            when(enum){
                DigitalTypeEnum.LOW ->{
                    holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bg).background = context.resources.getDrawable(R.mipmap.bg_custom_ai_type_low)
                    holder.itemView.findViewById<ImageView>(R.id.iv_preview).setImageResource(R.mipmap.ic_custom_ai_play_online)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).isSelected = false
                    holder.itemView.findViewById<TextView>(R.id.tv_start).text = context.getString(R.string.tv_order_digital_now)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).setTextColor(context.resources.getColor(R.color.white))
                    // Integer division gives whole minutes, so a recordRestrictions of 150 shows
                    // 2.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip1).text =
                        String.format(detailBean?.made_1?.content_1 ?: "%d", pkg.recordRestrictions / 60)
                    // The result is only kept here and is written into tip2 with its spans after
                    // the when block.
                    content2 = String.format(detailBean?.made_1?.content_2 ?: "%d", pkg.giftDuration / 60)
                    holder.itemView.findViewById<TextView>(R.id.tv_tip3).text = detailBean?.made_1?.content_3 ?: ""
                }
                DigitalTypeEnum.HIGH->{
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.icon_digital_pkg_high)
                    holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bg).background = context.resources.getDrawable(R.mipmap.bg_custom_ai_type_high)
                    holder.itemView.findViewById<ImageView>(R.id.iv_preview).setImageResource(R.mipmap.ic_custom_ai_play_offline)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.tv_start).text = context.getString(R.string.tv_order_digital_now)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).setTextColor(context.resources.getColor(R.color.custom_digital_offline_start))
                    // HIGH works like LOW but reads the made_2 templates, turns the start button
                    // selected and uses the offline start colour.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip1).text =
                        String.format(detailBean?.made_2?.content_1 ?: "%d", pkg.recordRestrictions / 60)
                    content2 = String.format(detailBean?.made_2?.content_2 ?: "%d", pkg.giftDuration / 60)
                    holder.itemView.findViewById<TextView>(R.id.tv_tip3).text = detailBean?.made_2?.content_3 ?: ""
                }
                DigitalTypeEnum.HIGH2->{
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.icon_digital_pkg_high2)
                    holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bg).background = context.resources.getDrawable(R.mipmap.bg_custom_ai_type_high2)
                    holder.itemView.findViewById<ImageView>(R.id.iv_preview).setImageResource(R.mipmap.ic_custom_ai_play_offline)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.tv_start).text = context.getString(R.string.tv_order_digital_now)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).setTextColor(context.resources.getColor(R.color.custom_digital_offline_start))
                    // Binding a HIGH_HUMAN row also writes the raw uploadAudioLimit into the
                    // shared CommonConfigManager.timeoutMs, or 0 when detailBean is null. It happens
                    // on each such bind, not only once, and tip1 shows the same value divided by
                    // 60.
                    CommonConfigManager.timeoutMs = detailBean?.ttsClone?.uploadAudioLimit ?: 0
                    // The minutes here come from ttsClone.uploadAudioLimit, not from the package's
                    // recordRestrictions.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip1).text =
                        String.format(detailBean?.made_4?.content_1 ?: "%d", (detailBean?.ttsClone?.uploadAudioLimit ?: 0) / 60)
                    // The gift line still comes from the package's own giftDuration.
                    content2 = String.format(detailBean?.made_4?.content_2 ?: "%d", pkg.giftDuration / 60)
                    holder.itemView.findViewById<TextView>(R.id.tv_tip3).text = detailBean?.made_4?.content_3 ?: ""
                }
                DigitalTypeEnum.SOUND->{
                    // Only SOUND rows hide tip2, so the gift line below is skipped for them.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip2).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.icon_digital_pkg_sound)
                    holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bg).background = context.resources.getDrawable(R.mipmap.bg_custom_ai_type_sound)
                    holder.itemView.findViewById<ImageView>(R.id.iv_preview).setImageResource(R.mipmap.ic_custom_ai_play_offline)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.tv_start).text = context.getString(R.string.tv_order_digital_now)
                    holder.itemView.findViewById<TextView>(R.id.tv_start).setTextColor(context.resources.getColor(R.color.custom_digital_offline_sound))

                    // Like HIGH2, SOUND derives tip1's minutes from uploadAudioLimit, using the
                    // made_500 template.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip1).text =
                        String.format(detailBean?.made_500?.content_1 ?: "%d", (detailBean?.ttsClone?.uploadAudioLimit ?: 0) / 60)
                    // SOUND takes tip3 from the template's content_2, not content_3.
                    holder.itemView.findViewById<TextView>(R.id.tv_tip3).text = detailBean?.made_500?.content_2 ?: ""
                }
                else -> {}
            }
        }

        // This reads the visibility set during this bind, which is visible for every level except
        // SOUND.
        if(holder.itemView.findViewById<TextView>(R.id.tv_tip2).visibility == View.VISIBLE){
            val builderVH2 = SpannableStringBuilder(content2)
            // The whole gift line is tinted with the row's title colour, whatever the template
            // text is.
            builderVH2.setSpan(ForegroundColorSpan(titleColor),0,content2.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // bold the gift minutes inside the text, when they appear in it
            if (content2.indexOf((pkg.giftDuration / 60).toString(), 0, false) >= 0) {
                // The span covers the first match of the minutes text. For example, giftDuration
                // 600 gives "10", and in "Gift 10 min" that is indexes 5 to 7.
                builderVH2.setSpan(StyleSpan(Typeface.BOLD), content2.indexOf((pkg.giftDuration / 60).toString(), 0, false),content2.indexOf((pkg.giftDuration / 60).toString(),0,false)+
                        (pkg.giftDuration / 60).toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_tip2).text = builderVH2
        }
        // New listener objects are made on each bind, so a reused view always reports the package
        // now in its row.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_preview).setOnClickListener(PreviewClickListener(this,pkg))
        // The start button and the whole row (layout_main below) both call onGotoCustom with the
        // same package.
        holder.itemView.findViewById<TextView>(R.id.tv_start).setOnClickListener(GotoCustomClickListener(this,pkg))
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_main).setOnClickListener(CustomClickListener(this,pkg))
        // Set on every row, but only visible on the last one.
        holder.itemView.findViewById<TextView>(R.id.tv_invite).setOnClickListener(ChangeClickListener(this))
    }

    /**
     * Kept as a separate class from CustomClickListener even though both make the same callback.
     */
    class GotoCustomClickListener(val adapter: DigitalPkgAdapter,val digitalPkg: DigitalPkg) : OnClickListener {
        override fun onClick(v: View) {
            adapter.listener.onGotoCustom(digitalPkg)
        }
    }
    class CustomClickListener(val adapter: DigitalPkgAdapter,val digitalPkg: DigitalPkg) : OnClickListener {
        override fun onClick(v: View) {
            adapter.listener.onGotoCustom(digitalPkg)
        }
    }

    /**
     * Forwards the row's package to onDigitalPreview when the preview area is tapped.
     */
    class PreviewClickListener(val adapter: DigitalPkgAdapter,val digitalPkg: DigitalPkg) : OnClickListener {
        override fun onClick(v: View) {
            adapter.listener.onDigitalPreview(digitalPkg)
        }
    }

    /**
     * Carries no package, since the link is not tied to any one row.
     */
    class ChangeClickListener(val adapter: DigitalPkgAdapter) : OnClickListener {
        override fun onClick(v: View) {
            adapter.listener.onChange()
        }
    }

    /**
     * Holds no view references, so onBindViewHolder looks up each view with findViewById on every
     * bind.
     */
    class DigitalPkgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Called from the click listeners: preview, start for a package, and the redeem-code link on
     * the last row.
     */
    interface DigitalPkgListener{
        fun onDigitalPreview(digitalPkg: DigitalPkg)
        fun onGotoCustom(digitalPkg: DigitalPkg)
        fun onChange()
    }
}

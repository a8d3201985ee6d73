/*
 * Binds a list of digital-figure records into rows of a RecyclerView, in one of two modes picked
 * by the editable flag: with it, rows show status tips and a rename icon; without it, the row at
 * selectedPosition shows a checkmark. onBindViewHolder first hides every optional badge, then
 * turns some back on from the record's robot type, validity unit, expiry, day count and status
 * ordinal. Taps are routed to the SelectionCallback with a type code, the position and the record.
 * The items list, selectedPosition and customNum are public fields, so changes to them reach the
 * screen only when the adapter is told to rebind.
 */
package app.digital.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalStatusEnum

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callback.CommonConfigManager
import app.login.util.TimeUtils

/**
 * When editable is false, the rename icon and the tip text are never shown, and only rows with
 * status ordinal 2 can show the checkmark.
 */
class TorreVioAdapter(val context: Context, val listener: SelectionCallback, val editable:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: ArrayList<DigitalBean> = ArrayList()
    /**
     * A value of -1 matches no position, so no row shows the checkmark until a valid index is
     * stored here and the row is rebound.
     */
    @JvmField var selectedPosition: Int = -1
    /**
     * This single count is shown on every row whose status ordinal is 8, not a per-item value.
     */
    @JvmField var customNum=0

    /**
     * The holder caches no child views, so each bind looks every view up again with findViewById.
     */
    class DigitalViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The inflater is cloned onto SiScript.applyMainTheme(context), so row attributes resolve
         * against that theme instead of the parent's context.
         */
        return DigitalViewHolder(LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context)).inflate(R.layout.item_select_digital_man, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DigitalViewHolder
        val item = items[position]
        // The robot name takes priority, and the plain name is used only when the robot name is
        // null or empty.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text=if (!TextUtils.isEmpty(item.robotName)) item.robotName else item.name
        val videoUrl = if (!TextUtils.isEmpty(item.zipCoverUrl)) item.zipCoverUrl else item.coverUrl
        CommonConfigManager.getInstance().loadImage(holder.itemView.findViewById(R.id.img_video), R.mipmap.img_default_digital, R.mipmap.img_default_digital, videoUrl)
        // Rows are recycled, so every optional badge is hidden here before the branches below show
        // what applies; without this reset, a row would keep badges from the item it showed
        // before.
        holder.itemView.findViewById<TextView>(R.id.tv_need_custom_num).visibility=View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_select).visibility= View.GONE
        holder.itemView.findViewById<ImageView>(R.id.img_checked).visibility=View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.GONE
        holder.itemView.findViewById<ImageView>(R.id.img_status).visibility=View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.GONE
        // This placeholder layer is shown only for NEED_CUSTOM items and hidden for all others,
        // including a null status.
        holder.itemView.findViewById<ImageView>(R.id.img_video_default).visibility=if (item.mDigitalStatusEnum==DigitalStatusEnum.NEED_CUSTOM) View.VISIBLE else View.GONE

        // Robot type 3 shows a label only when shareType is set: 0 picks the exclusive icon and
        // any other value picks the share icon. Every other robot type always shows the order
        // icon.
        if (3==item.robotType){
            if (item.shareType==null){
                holder.itemView.findViewById<ImageView>(R.id.img_label).visibility=View.GONE
            }else{
                holder.itemView.findViewById<ImageView>(R.id.img_label).visibility=View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_label).setImageResource(if (item.shareType==null||item.shareType!=0) R.mipmap.icon_digital_share else R.mipmap.icon_digital_exclusive)
            }
        }else{
            holder.itemView.findViewById<ImageView>(R.id.img_label).visibility=View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.img_label).setImageResource(R.mipmap.icon_digital_order)
        }

        when{
            // The unit 5 case is tested first, so it shows the permanent text even when an expiry
            // time is present.
            5==item.unit ->{ //永久有效
                holder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_valid_time).text=context.getString(R.string.tv_digital_valid_time_permanent)
            }
            TextUtils.isEmpty(item.expireTime)->{
                holder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility=View.GONE
            }
            else->{
                holder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility=View.VISIBLE
                try {
                    // Only the text before the first "T" is formatted, so a value with a time part
                    // is reduced to its date part. Any exception from cutting or formatting is
                    // caught, and the view stays visible.
                    holder.itemView.findViewById<TextView>(R.id.tv_valid_time).text=context.getString(R.string.tv_digital_valid_time,TimeUtils.formatDate(if (item.expireTime.contains("T")) item.expireTime.substring(0,item.expireTime.indexOf("T")) else item.expireTime))
                }catch (e:Exception){

                }
            }
        }
        // The rename icon needs all of these at once: editable mode, robot type 2 or 4, and status
        // MAKE_SUCCESS.
        holder.itemView.findViewById<ImageView>(R.id.img_edit_name).visibility=if (editable&&(2==item.robotType||4==item.robotType)&&item.mDigitalStatusEnum==DigitalStatusEnum.MAKE_SUCCESS) View.VISIBLE else View.GONE

        // Branches on the status enum's ordinal
        when(item.mDigitalStatusEnum?.ordinal){
            // Ordinals 0 and 1 show the same layout with different background colours. In editable
            // mode both add a tip linking to the reason text.
            0->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_ff6e6e))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
                if (editable){
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).text=context.getString(R.string.tv_view_reason)
                }
            }
            1->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_e34d59))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
                if (editable){
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).text=context.getString(R.string.tv_view_reason)
                }
            }
            2->{
                // The day-count badge wins over the multi-scene badge because of the else-if. For
                // example, days 2 gives the orange badge with 2 filled in, days 0 gives the second
                // overdue text, days 30 shows, and days 10 falls through to the scene check. A
                // null days value also falls through.
                if (item.days!=null&&(item.days<=3||item.days==30)){
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_ff9b05))
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_state).text=if (item.days!=null&&item.days==0) context.getString(R.string.tv_digital_overdue_tip2) else context.getString(R.string.tv_digital_overdue_tip,item.days)
                }else if (item.sceneList!=null&&item.sceneList.size>1){
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.main_txt))
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(R.string.tv_more_scene)
                    holder.itemView.findViewById<ImageView>(R.id.img_status).visibility=View.VISIBLE
                }
                // The checkmark and its overlay appear only in selection mode and only for status
                // ordinal 2, so a stored position on a row with any other status shows no mark.
                if (!editable&&selectedPosition==position){
                    holder.itemView.findViewById<RelativeLayout>(R.id.layout_select).visibility=View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.img_checked).visibility=View.VISIBLE
                }
            }
            // Ordinal 3 is shown only in editable mode, and selection lists get no badge for it.
            3->{
                if (editable){
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_ff6e6e))
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
                }
            }
            // This is the only status whose tip uses the watch text instead of the reason text.
            4->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_00a870))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
                if (editable){
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_tip).text=context.getString(R.string.tv_watch)
                }
            }
            5->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_ee7b30))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
            }
            6->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_ee7b30))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
            }
            7->{
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.color_35c361))
                holder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_state).text=context.getString(item.mDigitalStatusEnum.getTypeDetail())
            }
            // Status ordinal 8 shows the shared customNum counter in place of a coloured state
            // badge.
            8->{
                holder.itemView.findViewById<TextView>(R.id.tv_need_custom_num).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_need_custom_num).text = customNum.toString()+""
            }
        }

        // A fresh listener is made on each bind for the row body, the tip and the rename icon,
        // passing type codes 0, 1 and 2 with the position at bind time and the bound item.
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_main).setOnClickListener(ItemClickListener(0,position,item,this,holder))
        holder.itemView.findViewById<TextView>(R.id.tv_tip).setOnClickListener(ItemClickListener(1,position,item,this,holder))
        holder.itemView.findViewById<ImageView>(R.id.img_edit_name).setOnClickListener(ItemClickListener(2,position,item,this,holder))
    }

    /**
     * The host that creates the adapter implements this, and it is the only exit for tap events
     * from the rows.
     */
    interface SelectionCallback {
        /**
         * type tells the tapped view apart: 0 the row, 1 the tip, 2 the rename icon.
         */
        fun onItemClick(type: Int, position: Int, item: DigitalBean)
    }
}

/*
 * Binds DigitalBean rows into RecyclerView cards that show the name, cover, type label, validity
 * text and a multi-scene overlay. The adapter stores no selection: each bind asks the
 * DigitalSelectListener for the selected id, and the row and choose-button click listeners report
 * choices back through that same listener. Callers fill the public items list and must notify the
 * adapter themselves, because nothing here does. Every view type gets the same layout, inflated
 * through a themed inflater.
 */
package app.digital.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.CommonConfigManager
import app.login.util.TimeUtils

class DigitalListAdapter(val context: Context, val listener: DigitalSelectListener?):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list; the owner must call a notify method before
     * any change shows up.
     */
    val items = arrayListOf<DigitalBean>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns DigitalViewHolder.
        val viewHolder = holder as DigitalViewHolder
        val item = items[position]

        // The check mark follows the listener's selected id, so a new selection shows only after
        // the row is bound again.
        if (item.id == listener?.getSelectedId()) {
            viewHolder.itemView.findViewById<View>(R.id.view_checked).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<View>(R.id.view_checked).visibility = View.GONE
        }

        // robotName is used when it is non-empty, otherwise name; the next line picks zipCoverUrl
        // over coverUrl in the same way.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text =
            if (!TextUtils.isEmpty(item.robotName)) item.robotName else item.name
        val url = if (!TextUtils.isEmpty(item.zipCoverUrl)) item.zipCoverUrl else item.coverUrl
        CommonConfigManager.getInstance().loadImage(viewHolder.itemView.findViewById<ImageView>(R.id.img_video),R.mipmap.img_default_digital2,R.mipmap.img_default_digital2,url)

        // Holders are recycled, so the overlay and status icon are reset before each bind;
        // otherwise a previous row's multi-scene overlay would stay visible.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility = View.GONE
        viewHolder.itemView.findViewById<ImageView>(R.id.img_status).visibility = View.GONE
        // The label depends on robotType. For 3, a non-zero shareType shows the share icon, 0
        // shows the exclusive icon and null hides the label. For 4, the order icon is shown. Any
        // other type hides the label.
        if (3 == item.robotType) {
            if (item.shareType == null) {
                viewHolder.itemView.findViewById<ImageView>(R.id.img_label).visibility = View.GONE
            } else {
                viewHolder.itemView.findViewById<ImageView>(R.id.img_label).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<ImageView>(R.id.img_label).setImageResource(if (item.shareType != 0) R.mipmap.icon_digital_share else R.mipmap.icon_digital_exclusive)
            }
        } else if (4 == item.robotType) {
            viewHolder.itemView.findViewById<ImageView>(R.id.img_label).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.img_label).setImageResource(R.mipmap.icon_digital_order)
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.img_label).visibility = View.GONE
        }

        // When unit is 5 the valid-time label is shown with the permanent text.
        if (5 == item.unit) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_valid_time).text = context.getString(R.string.tv_digital_valid_time_permanent)
        } else {
            // An empty or null expireTime hides the label. Otherwise only the text before the
            // first "T" is formatted, so "abcTdef" passes "abc" to TimeUtils.formatDate.
            if (TextUtils.isEmpty(item.expireTime)) {
                viewHolder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility = View.GONE
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.tv_valid_time).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(R.id.tv_valid_time).text = context.getString(R.string.tv_digital_valid_time, TimeUtils.formatDate(if(item.expireTime.contains("T")) item.expireTime.substring(0,item.expireTime.indexOf("T")) else item.expireTime))
            }
        }
        // The overlay appears only when the status ordinal is 2 and there is more than one scene;
        // in every other case the hidden state set above stays.
        if (item.mDigitalStatusEnum?.ordinal == 2) {
            if (item.sceneList != null && item.sceneList.size > 1) {
                viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_state).setBackgroundColor(context.resources.getColor(R.color.main_txt))
                viewHolder.itemView.findViewById<LinearLayout>(R.id.layout_state).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(R.id.tv_state).text = context.getString(R.string.tv_more_scene)
                viewHolder.itemView.findViewById<ImageView>(R.id.img_status).visibility = View.VISIBLE
            }
        }

        // A new listener is attached on every bind so it captures the item now at this position,
        // not one from an earlier binding of the recycled holder.
        viewHolder.itemView.setOnClickListener(
            DigitalItemClickListener(
                item,
                this,
                viewHolder
            )
        )
        // The choose button clears the selection whichever row it sits on.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_choose).setOnClickListener(
            DigitalChooseClickListener(
                this,
                viewHolder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent's inflater is cloned onto the context returned by SiScript.applyMainTheme, so
        // the row's layout resolves that theme's attributes.
        val themedContext = SiScript.applyMainTheme(context)
        val themedInflater = inflater.cloneInContext(themedContext)
        val view = themedInflater.inflate(R.layout.item_change_mine_digital, parent, false)
        return DigitalViewHolder(view)
    }

    class DigitalViewHolder(view: View): RecyclerView.ViewHolder(view)

    /**
     * Owns the selection: it receives picks, with null meaning cleared, and answers getSelectedId
     * on every bind and row click.
     */
    interface DigitalSelectListener {
        fun onItemSelected(digital: DigitalBean?)
        fun getSelectedId(): Int
    }
}

/*
 * Draws the main page's bottom category tabs, giving each row a name, an icon, a center point
 * marker and a bold or normal weight. These depend on whether the row is the selected tab and
 * whether the dark theme is on. The selection is stored in selectedIndex and compared with each
 * category's mIndex. Clicks go through MainTabClickListener, which updates selectedIndex and
 * treats listener as a CreateBridge to rebind the host's tab adapter and move its view pager.
 */
package app.main.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.main.MainPageBottomCategoryEnum

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MainTabAdapter(val context: Context,
                     val listener: MainTabListener?) :
        RecyclerView.Adapter<MainTabAdapter.MainTabViewHolder>() {

    var tabs = arrayListOf<MainPageBottomCategoryEnum>()
    /**
     * Holds an mIndex value, not a list position; MainTabClickListener also uses that value as the
     * view pager page.
     */
    var selectedIndex: Int = 0

    /**
     * Declares no methods; MainTabClickListener casts the listener to CreateBridge to reach the
     * host.
     */
    interface MainTabListener

    class MainTabViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onBindViewHolder(holder: MainTabViewHolder, position: Int) {
        val mpbce = tabs[position]
        // The selected state is set on the whole row, on top of the explicit typeface and icon
        // choices below.
        holder.itemView.isSelected = (selectedIndex == mpbce.mIndex)
        holder.itemView.findViewById<TextView>(R.id.tv_name).apply {
            text = this@MainTabAdapter.context.resources.getString(mpbce.mName)
            setTypeface(null, if (selectedIndex == mpbce.mIndex) Typeface.BOLD else Typeface.NORMAL)
        }
        // Icon depends on the category's position in the enum and on the theme
        when (mpbce.ordinal) {
            // For a selected tab at ordinal 0 under the dark theme this picks
            // icon_digital_selected_dark, and for an unselected one under the light theme
            // icon_digital_unselected_light. Ordinals other than 0, 1 and 2 set no icon, so the
            // ImageView keeps whatever it last showed.
            0 -> {
                if (SiScript.isDarkTheme()) {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_digital_selected_dark else R.mipmap.icon_digital_unselected_dark)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_digital_selected_light else R.mipmap.icon_digital_unselected_light)
                }
            }
            1 -> {
                if (SiScript.isDarkTheme()) {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_video_selected_dark else R.mipmap.icon_video_unselected_dark)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_video_selected_light else R.mipmap.icon_video_unselected_light)
                }
            }
            2 -> {
                if (SiScript.isDarkTheme()) {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_card_selected_dark else R.mipmap.icon_card_unselected_dark)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.img_icon)
                            .setImageResource(if (selectedIndex == mpbce.mIndex) R.mipmap.icon_card_selected_light else R.mipmap.icon_card_unselected_light)
                }
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.img_point).apply {
            setImageResource(if (SiScript.isDarkTheme()) R.mipmap.icon_main_page_center_point_dark else R.mipmap.icon_main_page_center_point_light)
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
            // lay out alike.
            visibility = if (selectedIndex == mpbce.mIndex) View.VISIBLE else View.INVISIBLE
        }

        holder.itemView.setOnClickListener(MainTabClickListener(mpbce, this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainTabViewHolder {
        val view = LayoutInflater.from(parent.context)
                .cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_main_page_bottom_category, parent, false)
        return MainTabViewHolder(view)
    }
}

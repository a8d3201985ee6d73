/*
 * Lists green-background support types as rows showing a name, a check icon picked by theme and a
 * divider. The row at selectedPosition shows the check, and every row except the last shows the
 * divider. Selection is kept by position: a click goes to TypeClickListener, which changes
 * selectedPosition and refreshes the whole list. Rows are inflated through an inflater bound to
 * the app's main theme, so their resources follow that theme.
 */
package app.digital.store

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class GreenBgTypeAdapter(
    val context: Context,
    val listener: OnTypeSelectedListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnTypeSelectedListener {
    }


    @JvmField
    val types = ArrayList<GreenBgSupportTypeEnum>()
    /**
     * Index into types, starting at 0, so the first row is marked until a click; it must be kept
     * in range if types is replaced.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return types.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TypeViewHolder
        val typeEnum = types[position]

        itemHolder.itemView.findViewById<TextView>(R.id.tv_name).text = context.getString(typeEnum.mName)
        //图标
        itemHolder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(
            if (SiScript.isDarkTheme()) R.mipmap.ic_green_bg_select else R.mipmap.ic_green_bg_select_light
        )

        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // selected or not.
        itemHolder.itemView.findViewById<ImageView>(R.id.iv_select)
            .setVisibility(if (selectedPosition == position) View.VISIBLE else View.INVISIBLE)
        //横线
        itemHolder.itemView.findViewById<View>(R.id.view_line)
            .setVisibility(if (types.size - 1 == position) View.INVISIBLE else View.VISIBLE)

        itemHolder.itemView.setOnClickListener(
            TypeClickListener(
                typeEnum,
                this,
                itemHolder, position
            )
        )


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Cloning the inflater with the themed context makes inflated views take theme attributes
        // from SiScript.applyMainTheme rather than from the parent's context.
        val inflater = LayoutInflater.from(parent.context).cloneInContext(
            SiScript.applyMainTheme(
                context
            )
        )
        val itemView: View = inflater.inflate(R.layout.item_select_green_bg_type, parent, false)

        return TypeViewHolder(itemView)
    }


    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

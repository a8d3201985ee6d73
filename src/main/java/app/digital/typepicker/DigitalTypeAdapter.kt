/*
 * Shows each HighDigitalCustomTypeEnum in items as a row with its background image and name. Taps
 * reach TypeSelectListener through a TypeItemClickListener that each bind builds with the row's
 * position and type.
 */
package app.digital.typepicker

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

class DigitalTypeAdapter(mContext: Context, val listener: TypeSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * getItemCount and onBindViewHolder read this list directly, so a change shows only after the
     * adapter is notified.
     */
    var items: ArrayList<HighDigitalCustomTypeEnum> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates TypeViewHolder.
        val typeHolder = holder as TypeViewHolder
        val type = items[position]
        typeHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(type.resource)
        typeHolder.itemView.findViewById<TextView>(R.id.tv_name).setText(type.getName())
        // A new listener is set on every bind, so a recycled row reports its current position and
        // type and not those it was first bound with.
        typeHolder.itemView.setOnClickListener(TypeItemClickListener(type, this, typeHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_digital_high_type, parent, false)
        return TypeViewHolder(view)
    }

    class TypeViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    interface TypeSelectListener {
        fun onTypeSelected(position : Int, type : HighDigitalCustomTypeEnum)
    }
}

/*
 * Shows audio-type entries as rows, each with a name from the entry's detail string resource and
 * an icon, and marks the entry whose type equals selectedType with a different background. Callers
 * fill items and set selectedType, then must notify the adapter, since neither field does it. Each
 * bind attaches an AudioEnumClickListener that hands that row's entry to the optional listener.
 * Clicking a row does not change selectedType here, so the highlight moves only when the caller
 * updates selectedType and rebinds.
 */
package app.digital.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * desc   : 数字人编辑-音频类型列表
 */

class AudioEnumAdapter(
    val context: Context,
    val listener: OnAudioSelectListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface OnAudioSelectListener {
        fun onAudioSelected(audioEnum: DigitalDetailEditAudioEnum)
    }


    val items = ArrayList<DigitalDetailEditAudioEnum>()
    /**
     * Compared with each entry's type value, not with its position, so the default 0 highlights
     * whichever entry has type 0, and none if no entry has it.
     */
    var selectedType = 0


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as AudioViewHolder
        val audioEnum = items[position]

        val tvName = itemHolder.itemView.findViewById<TextView>(R.id.tv_name)
        tvName.text = context.resources.getString(audioEnum.getDetail())

        val imgIcon = itemHolder.itemView.findViewById<ImageView>(R.id.img_icon)
        imgIcon.setImageResource(audioEnum.getIcon())

        // Both branches set a background on every bind, so a recycled row never keeps the
        // highlight of the entry it showed before.
        itemHolder.itemView.setBackground(
            context.resources.getDrawable(
                if (selectedType == audioEnum.type)
                    R.drawable.shape_corners_2_solid_4349a9
                else
                    R.drawable.shape_corners_2_solid_2b304a
            )
        )

        // A new listener is built per bind so it holds the entry now at this position.
        itemHolder.itemView.setOnClickListener(
            AudioEnumClickListener(audioEnum, this, itemHolder)
        )


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dub_content, parent, false)
        return AudioViewHolder(itemView)
    }


    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

/*
 * Lists the user's cards with a name, a cover loaded by Glide and a check icon, and keeps the one
 * picked card in selectedCard. The caller fills dataList; onBindViewHolder reads each row from it
 * and sets a click listener that changes selectedCard and redraws every row.
 */
package app.card.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * My cards to pick one from; a tap makes the card the selected one and redraws the checks.
 */
class CardListAdapter(val context: Context) : RecyclerView.Adapter<CardListAdapter.CardHolder>() {
    /**
     * Callers fill this list directly. Only a row tap triggers a notify here, so a caller that
     * changes the list must notify the adapter itself.
     */
    val dataList = ArrayList<DigitalMyCardBean>()
    /**
     * Compared by reference (===) in onBindViewHolder. An equal bean from a reloaded list
     * therefore shows unchecked, and null leaves every row unchecked.
     */
    var selectedCard: DigitalMyCardBean? = null

    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        // The inflater is cloned with the main theme built from the constructor's context. The row
        // takes that theme rather than the parent's.
        return CardHolder(LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.item_card, parent, false))
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = card.themeName
        Glide.with(SiScript.instance).load(card.coverUrl).placeholder(R.mipmap.bg_card_video_blue)
            .into(holder.itemView.findViewById<ImageView>(R.id.img_cover))
        // Exactly one row can show icon_selected, the one whose bean is the very object in
        // selectedCard.
        holder.itemView.findViewById<ImageView>(R.id.img_checked).setImageResource(
            if (card === selectedCard) R.mipmap.icon_selected else R.mipmap.icon_unselected)
        holder.itemView.setOnClickListener {
            selectedCard = card
            // The whole list is redrawn because the old selected row must lose its check, and its
            // position is not tracked.
            notifyDataSetChanged()
        }
    }
}

/*
 * Renders a list of letter labels, one TextView per row, from the alphabets list. Each row is
 * inflated through a clone of the parent's inflater bound to the context returned by
 * SiScript.applyMainTheme, so the layout resolves its attributes against that themed context.
 */
package app.login.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.AlphabetBean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AlphabetAdapter(val context: Context) : RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder>() {

    /**
     * Callers replace or fill this list; nothing here notifies the RecyclerView after a change.
     */
    var alphabets = arrayListOf<AlphabetBean>()

    override fun getItemCount(): Int {
        return alphabets.size
    }

    override fun onBindViewHolder(holder: AlphabetViewHolder, position: Int) {
        val bean = alphabets[position]
        holder.itemView.findViewById<TextView>(R.id.tv_alphabet).text = bean.alphabet
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlphabetViewHolder {
        val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_alphabet, parent, false)
        return AlphabetViewHolder(view)
    }

    class AlphabetViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Lists country dialing codes, each row with an optional letter header, the country name and
 * "+code", and reports row clicks. submitCountryCodes loads the data and builds alphabetIndexes,
 * which records where each run of a letter begins. A click travels through a
 * CountryCodeClickListener created at bind time to the listener passed in.
 */
package app.login.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.AlphabetBean
import ai.cyvato.si_script.bean.login.CountryCode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CountryCodeAdapter(val context: Context, val listener: OnCountryCodeClickListener?) : RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder>() {

    var countryCodes = arrayListOf<CountryCode>()

    /**
     * Only submitCountryCodes fills this list; each entry pairs a letter with the list index where
     * a new run of that letter starts.
     */
    var alphabetIndexes: ArrayList<AlphabetBean> = arrayListOf()

    class CountryCodeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces the list and records the position of the first entry of each alphabet.
     */
    fun submitCountryCodes(list: List<CountryCode>?) {
        // The list is cleared even when null is passed, but alphabetIndexes then keeps its
        // previous entries.
        countryCodes.clear()
        list?.also {
            countryCodes.addAll(it)
            alphabetIndexes.clear()
            var lastAlphabet: String? = null
            for (i in countryCodes.indices) {
                val countryCode: CountryCode = countryCodes[i]
                val alphabet = countryCode.alphabet
                // Null letters are skipped without resetting lastAlphabet, so for A, A, B, null,
                // B, C this records A at 0, B at 2 and C at 5. A letter that returns after
                // another, as in A, B, A, gets a second entry.
                if (alphabet != null && lastAlphabet != alphabet) {
                    val bean = AlphabetBean()
                    bean.alphabet = alphabet
                    bean.index = i
                    alphabetIndexes.add(bean)
                    lastAlphabet = alphabet
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return countryCodes.size
    }

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        val countryCode = countryCodes[position]
        holder.itemView.findViewById<TextView>(R.id.tv_alphabet).apply {
            // Header visibility comes from each item's own need_show_alphabet flag, not from
            // alphabetIndexes.
            visibility = if (countryCode.need_show_alphabet) View.VISIBLE else View.GONE
            text = countryCode.alphabet
        }
        holder.itemView.findViewById<TextView>(R.id.tv_country).text = countryCode.cn
        holder.itemView.findViewById<TextView>(R.id.tv_code).text = "+${countryCode.code}"
        holder.itemView.setOnClickListener(CountryCodeClickListener(countryCode, this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_country_code, parent, false)
        return CountryCodeViewHolder(view)
    }

    interface OnCountryCodeClickListener {
        fun onCountryCodeClick(position: Int, countryCode: CountryCode)
    }
}

/*
 * Lists country calling codes read from a raw JSON resource and sorted once in onCreate, then
 * filters them through a search box. Every text change, including the one made by the clear
 * button, calls search. search filters the sorted list, marks where each initial's group starts,
 * and pushes the result to both the list adapter and the alphabet bar. Touches on the alphabet bar
 * go to CountryIndexTouchListener, which is given this activity.
 */
package ai.cyvato.si_script.ui.activity.login

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.login.CountryCode
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.login.callback.CountryCodePickCallback
import app.login.callback.CountryIndexTouchListener
import app.login.callback.SearchKeyListener
import app.login.callback.TitleBackListener
import app.login.ui.AlphabetAdapter
import app.login.ui.CountryCodeAdapter
import app.login.util.CountryCodeComparator
import com.alibaba.fastjson.JSON
import java.text.Collator
import java.util.Locale

/**
 * 选择国家/地区区号: a searchable list grouped by initial, with an alphabet bar to jump to a group.
 * The picked code goes back to the caller as "INTENT_KEY_COUNTRY_CODE".
 */
class CountryCodeActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getInputService(activity: CountryCodeActivity): InputMethodManager {
            return activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    var alphabetAdapter: AlphabetAdapter? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var countryCodes: List<CountryCode> = emptyList()

    /** List position the alphabet bar last scrolled to. */
    var selectedPosition = -1

    /** Scrolls a group's first entry to the top of the list. */
    val mTopSmoothScroller: LinearSmoothScroller by lazy {
        // Built lazily on first use, after onCreate, rather than when the activity object is
        // constructed. SNAP_TO_START puts the target item's top at the list's top instead of
        // scrolling only until the item is visible.
        object : LinearSmoothScroller(mContext) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_code)
        findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(TitleBackListener(CountryCodeFinishAction(this)))
        // sorted by initial, then by the Chinese name
        val byName = CountryCodeComparator(Collator.getInstance(Locale.CHINA) as Comparator<String?>)
        // Sorting by initial first keeps each initial's entries in one run, which the header
        // marking in search depends on. The Collator for Locale.CHINA then orders the names inside
        // a run.
        countryCodes = JSON.parseArray(resources.openRawResource(R.raw.country_code).bufferedReader().use { it.readText() }, CountryCode::class.java)
            .sortedWith(compareBy<CountryCode> { it.alphabet }.then(byName))

        countryCodeAdapter = CountryCodeAdapter(mContext, CountryCodePickCallback(this))
        alphabetAdapter = AlphabetAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_country_code).apply {
            layoutManager = CountryCodeLayoutManager(this@CountryCodeActivity, mContext)
            adapter = countryCodeAdapter
        }
        findViewById<RecyclerView>(R.id.rv_alphabet).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = alphabetAdapter
            setOnTouchListener(CountryIndexTouchListener(this@CountryCodeActivity))
        }
        findViewById<EditText>(R.id.et_search).apply {
            setOnKeyListener(SearchKeyListener(this@CountryCodeActivity))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is treated as an empty key. Surrounding spaces are trimmed,
                    // so a key of only spaces shows every entry.
                    search(s?.toString()?.trim() ?: "")
                }
            })
        }
        findViewById<ImageView>(R.id.img_clear_search).setOnClickListener(CountryCodeClickAction(this))
        // Fills the list with every entry on first display.
        search("")
    }

    fun onClick(v: View) {
        if (v.id == R.id.img_clear_search) {
            // setText fires the TextWatcher added in onCreate, so clearing the box also runs
            // search with an empty key.
            findViewById<EditText>(R.id.et_search).setText("")
        }
    }

    /**
     * Shows the entries whose Chinese or English name or code holds the key; an empty key shows all.
     */
    fun search(key: String) {
        // The clear button is hidden exactly when there is nothing to clear.
        findViewById<ImageView>(R.id.img_clear_search).visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
        val list = countryCodes.filter {
            // Chinese names and codes match case-sensitively, while English names ignore case. A
            // code is matched as text, so key 86 also keeps an entry whose code reads 886.
            key.isEmpty() || it.cn?.contains(key) == true || it.en?.contains(key, true) == true || it.code?.toString()?.contains(key) == true
        }
        // the first entry of each initial shows the initial as a header
        for (i in list.indices) {
            // Example: filtered initials A, A, B give the flags true, false, true. The flag is
            // written onto the shared entries, so each search recomputes it for every entry it
            // lists.
            list[i].need_show_alphabet = i == 0 || list[i].alphabet != list[i - 1].alphabet
        }
        countryCodeAdapter?.submitCountryCodes(list)
        countryCodeAdapter?.notifyDataSetChanged()
        // Falls back to an empty alphabet list when there is no list adapter.
        alphabetAdapter?.alphabets = countryCodeAdapter?.alphabetIndexes ?: arrayListOf()
        alphabetAdapter?.notifyDataSetChanged()
        // Positions changed with the new list, so the last alphabet jump no longer applies.
        selectedPosition = -1
    }
}

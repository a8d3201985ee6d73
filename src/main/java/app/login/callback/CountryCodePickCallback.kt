/*
 * Returns a tapped country code to whoever opened the country code screen: the code goes into a
 * result Intent as a string, and the screen then closes.
 */
package app.login.callback

import ai.cyvato.si_script.bean.login.CountryCode
import ai.cyvato.si_script.ui.activity.login.CountryCodeActivity
import android.app.Activity
import android.content.Intent
import app.login.ui.CountryCodeAdapter

class CountryCodePickCallback(private val mActivity: CountryCodeActivity): CountryCodeAdapter.OnCountryCodeClickListener {

    override fun onCountryCodeClick(position: Int, bean: CountryCode) {
        val intent = Intent()
        intent.putExtra("INTENT_KEY_COUNTRY_CODE", bean.code.toString())

        // The result is set before finish so the caller receives the code along with RESULT_OK.
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }
}

/*
 * Forwards a click on a country row to the adapter's listener, passing the position and item
 * captured at bind time; with no listener the click does nothing.
 */
package app.login.ui

import ai.cyvato.si_script.bean.login.CountryCode

import android.view.View

class CountryCodeClickListener(private val countryCode: CountryCode, private val adapter: CountryCodeAdapter,
                               holder: CountryCodeAdapter.CountryCodeViewHolder,
                               private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener?.onCountryCodeClick(position, countryCode)
    }
}

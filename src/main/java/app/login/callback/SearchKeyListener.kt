/*
 * Hides the soft keyboard when Enter is released in the country search field and consumes that
 * key-up; every other key, and Enter's key-down, is left to the field's default handling.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.CountryCodeActivity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class SearchKeyListener(private val mActivity: CountryCodeActivity): View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (null != event && keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            CountryCodeActivity.getInputService(mActivity).hideSoftInputFromWindow(mActivity.findViewById<EditText>(R.id.et_search).windowToken, 0)
            return true
        }

        return false
    }
}

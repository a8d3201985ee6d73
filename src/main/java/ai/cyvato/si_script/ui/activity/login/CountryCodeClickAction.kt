/*
 * Wraps CountryCodeActivity.onClick as a (View) -> Unit function that forwards each view.
 */
package ai.cyvato.si_script.ui.activity.login

import android.view.View

class CountryCodeClickAction(private val activity: CountryCodeActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.onClick(v)
    }
}

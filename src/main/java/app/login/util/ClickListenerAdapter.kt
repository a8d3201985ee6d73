/*
 * Wraps a lambda as a click listener, passing the clicked view through.
 */
package app.login.util

import android.view.View

class ClickListenerAdapter(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke(v)
    }
}

/*
 * Wraps a lambda as a View.OnClickListener and hands it the clicked view on each click.
 */
package app.login.callback

import android.view.View

class FunctionClickListener(private val callback: (View?) -> Unit): View.OnClickListener {

    override fun onClick(v: View?) {
        callback.invoke(v)
    }
}

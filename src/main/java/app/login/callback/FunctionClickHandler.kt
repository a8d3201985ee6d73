/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view through.
 */
package app.login.callback

import android.view.View

class FunctionClickHandler(private val callback: (View?) -> Unit): View.OnClickListener {

    override fun onClick(v: View?) {
        callback.invoke(v)
    }
}

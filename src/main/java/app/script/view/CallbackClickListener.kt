/*
 * Adapts a lambda to View.OnClickListener and passes on the clicked view, which may be null.
 */
package app.script.view

import android.view.View

class CallbackClickListener(private val callback: (View?) -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v)
    }
}

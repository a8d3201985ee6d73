/*
 * Adapts a lambda to View.OnClickListener, forwarding each clicked view, possibly null.
 */
package app.login.callback

import android.view.View

class ClickFunctionListener(private val handler: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler(view)
    }
}

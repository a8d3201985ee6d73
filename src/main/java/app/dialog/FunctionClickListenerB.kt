/*
 * Adapts a lambda to View.OnClickListener, passing the clicked view straight through.
 */
package app.dialog

import android.view.View

class FunctionClickListenerB(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(v)
    }
}

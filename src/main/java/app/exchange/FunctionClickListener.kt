/*
 * Forwards each view click to the function given at construction.
 */
package app.exchange

import android.view.View

class FunctionClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}

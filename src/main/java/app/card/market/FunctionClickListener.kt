/*
 * Adapts a function taking a View into a click listener.
 */
package app.card.market

import android.view.View

class FunctionClickListener(private val clickAction: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        clickAction.invoke(view)
    }
}

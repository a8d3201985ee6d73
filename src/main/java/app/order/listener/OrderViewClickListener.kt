/*
 * Passes each click and its view to the supplied function.
 */
package app.order.listener

import android.view.View

class OrderViewClickListener(private val clickAction: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickAction.invoke(view)
    }
}

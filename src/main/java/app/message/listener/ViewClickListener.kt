/*
 * Passes each click and its view to the supplied function.
 */
package app.message.listener

import android.view.View

class ViewClickListener(private val clickAction: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickAction.invoke(v)
    }
}

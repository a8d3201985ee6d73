package app.invite.proxy.listener

import android.view.View

/**
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view, possibly null,
 * straight through.
 */
class FunctionClickListener(private val clickAction: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickAction.invoke(view)
    }
}

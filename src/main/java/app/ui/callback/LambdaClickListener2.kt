/*
 * Wraps a lambda as a View.OnClickListener and passes it the clicked view.
 */
package app.ui.callback

import android.view.View

class LambdaClickListener2(private val clickAction: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        clickAction(view)
    }
}

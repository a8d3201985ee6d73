/*
 * Adapts a lambda to View.OnClickListener by passing each clicked view to it.
 */
package app.digital.purchase

import android.view.View

class ClickListenerAdapter(
    private val clickHandler: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        clickHandler(view)
    }
}

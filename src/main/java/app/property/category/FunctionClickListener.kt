/*
 * Wraps a lambda as a View.OnClickListener that forwards the clicked view.
 */
package app.property.category

import android.view.View

class FunctionClickListener(private val handler: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        handler(view)
    }
}

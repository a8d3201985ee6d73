/*
 * Wraps a lambda as a View.OnClickListener, passing each clicked view straight to it.
 */
package app.test.ui

import android.view.View

class FunctionClickListener(private val action : (view : View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}

/*
 * Turns a lambda into a View.OnClickListener that forwards each clicked view unchanged.
 */
package app.dialog

import android.view.View

internal class DialogClickListener(
    private val action: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(view)
    }
}

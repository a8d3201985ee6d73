/*
 * Turns a function that takes the clicked view into a click listener.
 */
package app.digital.change

import android.view.View

class FunctionClickListener(private val function: (View) -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        function.invoke(view)
    }
}

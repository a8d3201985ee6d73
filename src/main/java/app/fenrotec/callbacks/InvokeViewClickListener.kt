/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener and calls it once per click.
 */
package app.fenrotec.callbacks

import android.view.View

class InvokeViewClickListener(
    val function: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        function(v)
    }
}

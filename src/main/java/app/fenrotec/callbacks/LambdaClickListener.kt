/*
 * Adapts a Kotlin lambda into a View click listener; the lambda's result is discarded.
 */
package app.fenrotec.callbacks

import android.view.View

class LambdaClickListener(val action: (View?) -> Any?): View.OnClickListener {
    override fun onClick(v: View?) {
        action(v)
    }
}

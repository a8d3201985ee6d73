/*
 * Adapts a Kotlin lambda to View.OnClickListener, handing each clicked view straight to it.
 */
package app.card.videomodel

import android.view.View

class ClickListenerAdapter(private val clickAction: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        clickAction(view)
    }
}

/*
 * Forwards each view click, along with the possibly null view, to the stored lambda.
 */
package app.card.create.listener

import android.view.View

class FunctionClickHandler(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action.invoke(view)
    }
}

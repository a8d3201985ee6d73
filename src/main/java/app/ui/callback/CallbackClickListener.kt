package app.ui.callback

import android.view.View

/** Forwards clicks to a stored lambda. */
class CallbackClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    /**
     * The clicked View is passed straight to the lambda.
     */
    override fun onClick(view: View) = callback(view)
}

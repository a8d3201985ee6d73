package app.digital.video.handlers

import android.view.View

/**
 * Adapts a function to a View.OnClickListener.
 */
class LambdaClickListener(private val listener: (View?) -> Unit) : View.OnClickListener {
    /**
     * The clicked view is passed through unchanged and may be null.
     */
    override fun onClick(v: View?) {
        listener(v)
    }
}

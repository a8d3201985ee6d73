/*
 * Wraps a lambda as a click listener, passing the clicked view, which may be null, straight
 * through.
 */
package pririro.detail.callbacks

import android.view.View

/**
 * 将点击事件转交给传入的 lambda
 */
class ClickHandlerListener(
    private val clickHandler: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickHandler(v)
    }
}

/*
 * Each click calls the stored action once with the clicked view, which may be null.
 */
package app.property.category

import android.view.View

/**
 * OnClickListener适配器，支持Lambda表达式
 */
class LambdaClickListener(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke(v)
    }
}

/*
 * Turns a lambda into a click listener, and a null clicked view throws.
 */
package app.digital.handler

import android.view.View

class ActionClickListener2(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(v!!)
    }

}

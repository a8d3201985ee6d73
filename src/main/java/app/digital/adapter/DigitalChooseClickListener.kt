/*
 * Click handler for a row's choose button: when TouchUtil.isFastClick() returns true, it clears
 * the selection by passing null.
 */
package app.digital.adapter

import android.view.View
import app.login.util.TouchUtil

class DigitalChooseClickListener(
    val adapter: DigitalListAdapter,
    viewHolder: DigitalListAdapter.DigitalViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (TouchUtil.isFastClick()) {
            adapter.listener?.onItemSelected(null)
        }
    }
}

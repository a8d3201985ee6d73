/*
 * Records the tapped category's mIndex as the adapter's selection and reports the position and
 * category to the listener, only when TouchUtil.isFastClick() returns true. Re-tapping the
 * selected category reports it again.
 */
package app.torrevio.ui

import ai.cyvato.si_script.bean.main.VideoCategoryEnum
import android.view.View
import app.login.util.TouchUtil

class VideoCategoryClickListener(
    val category: VideoCategoryEnum,
    val adapter: VideoCategoryAdapter,
    holder: VideoCategoryAdapter.ViewHolder,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            adapter.selectedPosition = category.mIndex
            adapter.listener?.onVideoCategorySelected(position, category)
        }
    }
}

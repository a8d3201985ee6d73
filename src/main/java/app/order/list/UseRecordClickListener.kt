/*
 * A row tap passes its record to the adapter's listener, but only when TouchUtil.isFastClick()
 * returns true.
 */
package app.order.list

import ai.cyvato.si_script.bean.order.TimeConsumeBean
import android.view.View
import app.login.util.TouchUtil

class UseRecordClickListener(
	private val bean: TimeConsumeBean,
	private val adapter: UseRecordAdapter,
	holder: UseRecordAdapter.TimeConsumeViewHolder
) : View.OnClickListener {

	override fun onClick(v: View) {
		if (TouchUtil.isFastClick()) {
			adapter.listener?.onItemClick(bean)
		}
	}
}

/*
 * Tapping a message row reports its position and the bean stored at that index at tap time.
 */
package app.message.ui

import android.view.View

class MessageClickListener(
	private val adapter: MessageListAdapter,
	private val position: Int
) : View.OnClickListener {

	override fun onClick(v: View) {
		adapter.listener?.onItemClick(position, adapter.messages[position])
	}
}

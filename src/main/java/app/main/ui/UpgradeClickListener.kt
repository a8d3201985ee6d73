/*
 * Tapping the upgrade icon calls onSwitchConfirmed on the adapter's listener, and does nothing
 * when no listener is set.
 */
package app.main.ui

import android.view.View

class UpgradeClickListener(
	private val adapter: UserTypeAdapter,
	holder: UserTypeAdapter.UserTypeViewHolder,
	position: Int
) : View.OnClickListener {

	override fun onClick(v: View) {
		adapter.listener?.onSwitchConfirmed()
	}
}

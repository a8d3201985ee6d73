package app.main.ui

import ai.cyvato.si_script.bean.login.UserTypeBean
import android.view.View

class UserTypeClickListener(
	private val bean: UserTypeBean,
	private val adapter: UserTypeAdapter,
	holder: UserTypeAdapter.UserTypeViewHolder,
	private val position: Int
) : View.OnClickListener {

	override fun onClick(v: View) {
		// The first entry is the current type and cannot be switched to
		if (position != 0) {
			// The bean and its position go to the listener. A null listener makes the click do
			// nothing.
			adapter.listener?.onUserTypeSelected(bean, position)
		}
	}
}

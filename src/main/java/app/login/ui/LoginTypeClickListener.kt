/*
 * Records the clicked login type as the adapter's selection and then reports it; rows show the new
 * selection only at their next bind.
 */
package app.login.ui

import ai.cyvato.si_script.bean.login.LoginTypeEnum

import android.view.View

class LoginTypeClickListener(private val loginType: LoginTypeEnum, private val adapter: LoginTypeAdapter, holder: LoginTypeAdapter.LoginTypeViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedId = loginType.mId
        adapter.listener?.onLoginTypeSelected(loginType)
    }
}

/*
 * Switches LoginActivity between the phone and email login forms when the type adapter reports a
 * selection.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.login.LoginTypeEnum
import ai.cyvato.si_script.ui.activity.login.LoginActivity
import android.view.View
import android.widget.LinearLayout
import app.login.ui.LoginTypeAdapter

class LoginTypeListener(private val activity: LoginActivity) : LoginTypeAdapter.OnLoginTypeSelectedListener {
    override fun onLoginTypeSelected(content: LoginTypeEnum) {
        // The adapter list is refreshed first. After that, each layout is visible only for its own
        // type, so any type other than TEL or EMAIL hides both.
        activity.mLoginTypeAdapter?.notifyDataSetChanged()
        val telLay = activity.findViewById<LinearLayout>(R.id.layout_login_by_tel)
        telLay.visibility = if (LoginTypeEnum.TEL == content) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val emailLay = activity.findViewById<LinearLayout>(R.id.layout_login_by_email)
        emailLay.visibility = if (LoginTypeEnum.EMAIL == content) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/*
 * Watches the email field on RegisterPwdActivity. beforeTextChanged and onTextChanged do nothing,
 * and all work happens after each edit.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

// 根据邮箱输入显示或隐藏清空图标
class RegisterEmailWatcher (private val activity: RegisterPwdActivity) : TextWatcher {
    override fun beforeTextChanged(pss: CharSequence?, pI: Int, pI1: Int, pI2: Int) {
        // ignored
    }

    override fun onTextChanged(pss: CharSequence?, pI: Int, pI1: Int, pI2: Int) {
        // ignored
    }

    override fun afterTextChanged(pE: Editable?) {
        // Both views are found by id on every edit. The check reads et_email's current text
        // instead of the Editable argument, and an empty field sets GONE.
        val clearEmailImg = activity.findViewById<ImageView>(R.id.img_clear_email)
        val emailEdit = activity.findViewById<EditText>(R.id.et_email)
        clearEmailImg.visibility = if (emailEdit.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}

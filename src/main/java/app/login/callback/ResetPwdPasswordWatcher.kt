/*
 * Toggles the password clear icon on ResetPwdActivity: the icon is visible while et_pwd holds text
 * and gone when the field is empty.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.ResetPwdActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

class ResetPwdPasswordWatcher(private val activity: ResetPwdActivity) : TextWatcher {
    override fun beforeTextChanged(pss: CharSequence?, pI: Int, pI1: Int, pI2: Int) {
        // ignored
    }

    override fun onTextChanged(pss: CharSequence?, pI: Int, pI1: Int, pI2: Int) {
        // ignored
    }

    override fun afterTextChanged(pE: Editable?) {
        // Both views are found by id on each edit. Only the field's current text is checked, not
        // the Editable argument.
        val clearPwdImg = activity.findViewById<ImageView>(R.id.img_clear_pwd)
        val pwdEdit = activity.findViewById<EditText>(R.id.et_pwd)
        clearPwdImg.visibility = if (pwdEdit.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}

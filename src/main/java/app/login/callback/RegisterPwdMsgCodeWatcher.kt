/*
 * Shows the message code clear button only while its field holds text, and rechecks after every
 * edit.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.RegisterPwdActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

class RegisterPwdMsgCodeWatcher(val activity: RegisterPwdActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val img: ImageView = activity.findViewById(R.id.img_clear_msg_code)
        val et: EditText = activity.findViewById(R.id.et_msg_code)
        // Uses the field's current text, not s; a length of 0 hides the button with GONE.
        val len = et.text.length
        img.visibility = if (len > 0) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

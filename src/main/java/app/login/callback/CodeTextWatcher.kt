/*
 * Shows the clear-code icon on the reset password screen only while the code field holds text, and
 * checks again after every edit.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.ResetPwdActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

class CodeTextWatcher(private val activity: ResetPwdActivity): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val imgClearCode = activity.findViewById<ImageView>(R.id.img_clear_code)
        val etCode = activity.findViewById<EditText>(R.id.et_code)

        // Visibility comes from the code field looked up here, not from s; empty text gives GONE,
        // which also removes the icon from the layout.
        imgClearCode.visibility = if (etCode.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

}

/*
 * Shows the img_not_bind_clear icon only while the watched text is non-empty.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

class ClearTextWatcher(private val activity: NewShareActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    /**
     * A null or empty Editable sets GONE, so the icon takes no layout space; any text, even a
     * single space, shows it.
     */
    override fun afterTextChanged(s: Editable?) {
        activity.findViewById<ImageView>(R.id.img_not_bind_clear).visibility =
            if (s == null || s.toString().isEmpty()) View.GONE else View.VISIBLE
    }
}

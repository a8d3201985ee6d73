/*
 * After each edit, shows the editor's current character count in the count label through a
 * formatted string resource.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

class TextCountWatcher(val activity: EditTextActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val tvCount: TextView = activity.findViewById(R.id.tv_count)
        // Counts the editor's own text rather than s; a missing view or text counts as 0.
        val count = activity.findViewById<EditText>(R.id.et_text)?.text?.length ?: 0
        tvCount.text = activity.getString(R.string.tv_use_digital_make_video_text_count, count)
    }
}

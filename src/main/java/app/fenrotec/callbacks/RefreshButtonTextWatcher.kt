package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalSoundEditActivity
import android.text.Editable
import android.text.TextWatcher

/**
 * Only afterTextChanged does anything, so refreshBtn sees the final text after each edit.
 */
class RefreshButtonTextWatcher(
    private val activity: CustomDigitalSoundEditActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Not used
    }

    override fun afterTextChanged(s: Editable) {
        // Refresh the button state whenever the text changes
        activity.refreshBtn()
    }
}

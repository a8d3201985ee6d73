/*
 * Keeps the voice and text buttons' backgrounds matched to whether the input field holds text.
 * Only the text after each edit is used, and both buttons always get the same look.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout

/**
 * afterTextChanged: set layout_voice and layout_text backgrounds based on whether text is empty
 */
class ExtractTextWatcher(val activity: ExtractFromLinkDialogActivity) : TextWatcher {
    /**
     * Only the finished text matters, so the before and during callbacks are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // solid background with text, translucent one without
        val hasText = !TextUtils.isEmpty(s.toString())
        // Each change loads a fresh drawable through activity.activity and sets it on the view
        // found by its id.
        activity.findViewById<LinearLayout>(R.id.layout_voice).background =
            activity.activity.getDrawable(if (hasText) R.drawable.shape_corners_6_solid_4349a9 else R.drawable.shape_corners_6_solid_4c4349a9)
        // This is the same choice as for layout_voice, so the two layouts always change together.
        activity.findViewById<LinearLayout>(R.id.layout_text).background =
            activity.activity.getDrawable(if (hasText) R.drawable.shape_corners_6_solid_4349a9 else R.drawable.shape_corners_6_solid_4c4349a9)
    }
}

/*
 * Reacts to the voice input dialog's events on the editor. Starting re-splits the text at the
 * cursor only for new input, adds bottom padding and toggles recording. Stopping removes the
 * padding and pauses. Dismissal re-enables the editor.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import android.widget.EditText
import app.dialog.VoiceInputDialog

class EditTextRecordingCallback(val activity: EditTextActivity) : VoiceInputDialog.VoiceInputListener {
    override fun dismiss() {
        val etText: EditText = activity.findViewById(R.id.et_text)
        etText.isEnabled = true
    }

    override fun startRecoding(isNewInput: Boolean) {
        if (isNewInput) {
            activity.splitAtCursor()
        }
        activity.findViewById<EditText>(R.id.et_text).setPadding(
            0,
            0,
            0,
            activity.resources.getDimensionPixelSize(R.dimen.dp150)
        )
        activity.mVoiceToScriptHelper?.toggleRecording()
    }

    override fun stopRecoding(isNewInput: Boolean) {
        activity.findViewById<EditText>(R.id.et_text).setPadding(0, 0, 0, 0)
        activity.mVoiceToScriptHelper?.pause()
    }
}

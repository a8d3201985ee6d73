/*
 * Feeds speech recognition text into the editor and stops input on network errors. The shown text
 * is mFrontStr, then the recognized piece, then mEndStr, so dictation lands between the two parts
 * with the cursor right after it.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import android.annotation.SuppressLint
import android.widget.EditText
import app.callback.SpeechInputController

class EditTextRecordListener(val activity: EditTextActivity) : SpeechInputController.RecognitionListener {
    @SuppressLint("SetTextI18n")
    override fun updateEtText(s: String?, mode: Int) {
        activity.post {
            if (s != null) {
                // Mode 0 previews s without storing it; other modes append s to mFrontStr so later
                // updates build on it. Example: front "ab", end "z", s "c" shows "abcz" with the
                // cursor at 3.
                if (mode == 0) {
                    activity.findViewById<EditText>(R.id.et_text).setText(activity.mFrontStr.toString() + s + activity.mEndStr)
                    activity.findViewById<EditText>(R.id.et_text).setSelection(activity.mFrontStr.length + s.length)
                } else {
                    activity.mFrontStr.append(s)
                    activity.findViewById<EditText>(R.id.et_text).setText(activity.mFrontStr.toString() + activity.mEndStr)
                    activity.findViewById<EditText>(R.id.et_text).setSelection(activity.mFrontStr.length)
                }
            }
        }
    }

    /**
     * Pauses recognition first, then lets the dialog show its network error state; either call is
     * skipped when null.
     */
    override fun networkError() {
        activity.mVoiceToScriptHelper?.pause()
        activity.mVoiceInputDialog?.onNetworkError()
    }

}

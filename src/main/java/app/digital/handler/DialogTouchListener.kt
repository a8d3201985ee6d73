/*
 * Consumes every touch on the view while the voice input dialog exists and is showing, so the
 * view's own touch handling is skipped then.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import android.view.MotionEvent
import android.view.View

class DialogTouchListener(val activity: EditTextActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        return activity.mVoiceInputDialog != null && activity.mVoiceInputDialog!!.isShowing
    }
}

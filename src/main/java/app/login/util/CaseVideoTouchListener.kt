/*
 * Turns a leftward swipe on the case video into step 0: the press x is kept on the shared helper
 * and compared on release.
 */
package app.login.util

import ai.cyvato.si_script.utils.NewUserViewUtil
import android.view.MotionEvent
import android.view.View
import app.media.MediaUtil

class CaseVideoTouchListener(private val viewUtil: NewUserViewUtil) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> viewUtil.apply {
                caseVideoX = event.x
            }
            MotionEvent.ACTION_UP -> {
                // Only a release left of the press counts; e.g. down at 300, up at 120 fires, up
                // at 310 does nothing.
                if (event.x < viewUtil.caseVideoX) {
                        MediaUtil.saveIntPrefWithVersion("customer_case_video", 0)
                        viewUtil.callback?.onStep(0)
                }
            }
        }

        return true
    }


}

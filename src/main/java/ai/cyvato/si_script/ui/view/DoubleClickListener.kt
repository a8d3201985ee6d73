/*
 * Tells single taps from double taps by counting ACTION_DOWN events. The first down schedules a
 * check timeoutMs later on the given looper; that check reports one or two downs, clears all
 * pending checks and resets the count, and reports nothing for three or more.
 */
package ai.cyvato.si_script.ui.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

open class DoubleClickListener(private val callback: DoubleClickCallback?, mMainLooper: Looper) :
    View.OnTouchListener {

    var clickCount = 0
    private val looper: Looper = mMainLooper
    private val timeoutMs: Long = 200
    private val handler by lazy {
        Handler(looper)
    }

    interface DoubleClickCallback {
        fun onDoubleClick()
        fun onSingleClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickCount += 1
                // Example: downs at 0 and 150 ms give clickCount 2 when the first check fires at
                // 200 ms, so onDoubleClick runs once and the second check is removed.
                handler.postDelayed({
                    if (1 == clickCount) {
                        callback?.onSingleClick()
                    } else if (2 == clickCount) {
                        callback?.onDoubleClick()
                    }
                    handler.removeCallbacksAndMessages(null)
                    clickCount = 0
                }, timeoutMs)
            }
        }

        return true
    }
}

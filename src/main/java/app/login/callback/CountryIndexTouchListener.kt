/*
 * Turns touches on the alphabet bar into scrolls of the country list by mapping the touch height
 * to a letter and that letter to its list position.
 */
package app.login.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.login.CountryCodeActivity
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CountryIndexTouchListener(private val mActivity: CountryCodeActivity): View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // map the touch height on the alphabet bar to a letter, then to its list position
            val y = it.y
            // Example: with 26 letters on a 520 px bar, a touch at y = 130 gives 130 * 26 / 520 =
            // 6.5, which truncates to 6.
            val index = (y * (mActivity.alphabetAdapter?.alphabets?.size ?: 0) / mActivity.findViewById<RecyclerView>(R.id.rv_alphabet).height).toInt()
            // Clamps to 0..size-1 because touches above or below the bar give out-of-range
            // indexes; with no letters the result is 0.
            val position = Math.max(Math.min(index, (mActivity.alphabetAdapter?.alphabets?.size ?: 0) - 1), 0)
            val selectionIndex = mActivity.alphabetAdapter?.alphabets?.getOrNull(position)?.index ?: 0
            // Scrolls only when the target changes, so moving within one letter's band doesn't
            // restart the scroll.
            if (mActivity.selectedPosition != selectionIndex) {
                mActivity.selectedPosition = selectionIndex
                mActivity.findViewById<RecyclerView>(R.id.rv_country_code).smoothScrollToPosition(selectionIndex)
            }
        }

        // Always consumes the event, so the bar keeps receiving the whole gesture.
        return true
    }
}

/*
 * Forwards clicks for a DigitalHotCardFragment, acting only when TouchUtil.isFastClick returns
 * true. A click on layout_course logs the how_to_make_card event and opens CardCourseActivity;
 * clicks on any other id are ignored.
 */
package ai.cyvato.si_script.ui.fragment.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.CardCourseActivity
import android.content.Intent
import android.view.View
import app.card.market.DigitalHotCardFragment
import app.login.util.TouchUtil
import app.push.AnalysisUtils

class DigitalHotCardClickRef(private val receiver: DigitalHotCardFragment) : (View) -> kotlin.Unit {
    override fun invoke(p1: View) {
        val view = p1
        if (TouchUtil.isFastClick()) {
            when (view.getId()) {
                R.id.layout_course -> {

                    AnalysisUtils.onEvent(receiver.mContext, "how_to_make_card")
                    receiver.startActivity(Intent(receiver.mContext, CardCourseActivity::class.java))
                }

            }
        }
    }
}

/*
 * Shows the digital card list screen. Its title's back action closes the screen, and its course
 * image opens CardCourseActivity. The listeners are attached once, in onResume, and a tap logs an
 * analytics event before starting the course screen.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.push.AnalysisUtils
import app.login.util.TouchUtil

class CardListActivity : BaseActivity() {
    private var mNeedInitView = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digital_card_list)
        mNeedInitView = true
    }

    override fun onResume() {
        super.onResume()
        // Views are set up once, on the first resume
        if (mNeedInitView) {
            val layout_title = findViewById<GeneralTitleLayout>(R.id.layout_title)
            layout_title.setClickListener { finish() }
            val img_course = findViewById<ImageView>(R.id.img_course)
            img_course.setOnClickListener {
                onClick(
                    it
                )
            }

            mNeedInitView = false
        }
    }

    private fun onClick(view: View) {
        // The tap is handled only when TouchUtil.isFastClick() returns true.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.img_course -> {
                    AnalysisUtils.onEvent(mContext, "how_to_make_card")
                    val intent = Intent(mContext, CardCourseActivity::class.java)
                    // This screen stays open underneath, so the course screen's make button can
                    // close back to it instead of opening a new list.
                    startActivity(intent)
                }
            }
        }
    }
}

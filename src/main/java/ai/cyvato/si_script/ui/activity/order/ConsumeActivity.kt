/*
 * Builds a tabbed consumption screen: the title bar closes the activity, and the radio group and
 * ViewPager2 each get a listener built with this activity. All of this wiring happens once, on the
 * first onResume after onCreate.
 */
package ai.cyvato.si_script.ui.activity.order

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.AutoHorizontalRadioGroup
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.order.listener.ConsumeTabAdapter
import app.order.listener.ConsumeTabCheckListener
import app.order.listener.ConsumeTabPageListener

class ConsumeActivity : BaseActivity() {

    var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consume)
        setStatueBarMode(false)
        needsInit = true
    }

    override fun onResume() {
        super.onResume()
        // Without this guard, each resume would add another page-change callback, because
        // registerOnPageChangeCallback adds a callback rather than replacing one.
        if(needsInit){
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                .setClickListener(::finish)
            findViewById<AutoHorizontalRadioGroup>(R.id.radio_group)
                .setOnCheckedChangeListener(ConsumeTabCheckListener(this))
            findViewById<ViewPager2>(R.id.vp_order)
                .registerOnPageChangeCallback(ConsumeTabPageListener(this ))
            findViewById<ViewPager2>(R.id.vp_order)
                .adapter = ConsumeTabAdapter(this, mContext)
            needsInit = false
        }
    }

}

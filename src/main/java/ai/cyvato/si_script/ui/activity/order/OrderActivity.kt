/*
 * Builds the tabbed order screen: the title bar finishes the activity, and the radio group and
 * ViewPager2 each get a listener built with this activity. The pager also receives its adapter.
 * All of this runs once, on the first onResume after each onCreate.
 */
package ai.cyvato.si_script.ui.activity.order

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.AutoHorizontalRadioGroup
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.order.listener.OrderTabAdapter
import app.order.listener.OrderTabCheckListener
import app.order.listener.OrderTabPageListener

class OrderActivity : BaseActivity() {

    var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        setStatueBarMode(false)
        needsInit = true
    }

    override fun onResume() {
        super.onResume()
        // Skipping this block on later resumes keeps the pager from collecting duplicate
        // page-change callbacks, because each register call adds one.
        if(needsInit){
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                .setClickListener(::finish)
            findViewById<AutoHorizontalRadioGroup>(R.id.radio_group)
                .setOnCheckedChangeListener(OrderTabCheckListener(this))
            findViewById<ViewPager2>(R.id.vp_order)
                .registerOnPageChangeCallback(OrderTabPageListener(this ))
            findViewById<ViewPager2>(R.id.vp_order)
                .adapter = OrderTabAdapter(this, mContext)
            needsInit = false
        }
    }

}

/*
 * Builds a tabbed screen for older orders: the title bar finishes the activity, and the radio
 * group and ViewPager2 each get a listener that receives this activity. The pager's adapter is set
 * during the same one-time setup, on the first onResume after onCreate.
 */
package ai.cyvato.si_script.ui.activity.order

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.AutoHorizontalRadioGroup
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.order.listener.OldOrderTabAdapter
import app.order.listener.OldOrderTabCheckListener
import app.order.listener.OldOrderTabPageListener

class OldOrderActivity : BaseActivity() {

    var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_order)
        setStatueBarMode(false)
        needsInit = true
    }

    override fun onResume() {
        super.onResume()
        // The guard stops repeated resumes from stacking extra page-change callbacks on the pager,
        // since registering adds to the existing ones.
        if(needsInit){
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                .setClickListener(::finish)
            findViewById<AutoHorizontalRadioGroup>(R.id.radio_group)
                .setOnCheckedChangeListener(OldOrderTabCheckListener(this))
            findViewById<ViewPager2>(R.id.vp_order)
                .registerOnPageChangeCallback(OldOrderTabPageListener(this ))
            findViewById<ViewPager2>(R.id.vp_order)
                .adapter = OldOrderTabAdapter(this, mContext)
            needsInit = false
        }
    }

}

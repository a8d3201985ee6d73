/*
 * Links the background tab radio buttons to the vp_bg pager: rb_from_store selects page 0 and
 * hides the change tip, and any other checked id selects page 1 and shows it.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2

class TabSwitchListener(val activity: UseDigitalMakeVideoActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.findViewById<ViewPager2>(R.id.vp_bg)
            .setCurrentItem(if (R.id.rb_from_store == checkedId) 0 else 1)
        activity.findViewById<ImageView>(R.id.img_change_bg_tip).visibility =
            if (R.id.rb_from_store == checkedId) View.GONE else View.VISIBLE
    }
}

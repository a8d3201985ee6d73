/*
 * Supplies ViewPager2 with one CarouselVideoFragment per entry in the activity's
 * customerCaseVideos list. Each fragment receives its video through its arguments Bundle.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.carousel.CarouselVideoFragment
import java.io.Serializable

class CarouselPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle, private val activity: CarouselVideoActivity) :
    FragmentStateAdapter(manager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        val fragment = CarouselVideoFragment()
        val bundle = Bundle()
        // The item is cast to Serializable so it can go into the Bundle, which means every video
        // entry must implement Serializable or the cast throws ClassCastException.
        bundle.putSerializable("INTENT_KEY_CUSTOMER_CASE_VIDEO", activity.customerCaseVideos[position] as Serializable)
        fragment.arguments = bundle
        return fragment
    }
    override fun getItemCount(): Int {
        // The count is read from the activity's list each time, so it always matches the current
        // list size.
        return activity.customerCaseVideos.size
    }
}

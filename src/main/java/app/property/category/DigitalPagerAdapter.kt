/*
 * Supplies one SelectDigitalFragment page per category held by the host's category bar. Each page
 * gets the host's activity bean and the bar's category at the same index as arguments, so bar
 * order and page order match. Count and categories are read from the bar on each call, so the bar
 * must be filled before this adapter is attached.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.digital.change.SelectDigitalFragment

class DigitalPagerAdapter(
    private val hostFragment: DigitalPropertyFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    
    override fun getItemCount(): Int {
        return (hostFragment.findViewCached(R.id.property_category) as PropertyCategoryView).getData().size
    }
    
    override fun createFragment(position: Int): Fragment {
        val selectDigitalFragment = SelectDigitalFragment()
        val bundle = Bundle()
        bundle.putSerializable("INTENT_KEY_ACTIVITY_BEAN", hostFragment.activityBean)
        val propertyCategoryView = hostFragment.findViewCached(R.id.property_category) as PropertyCategoryView
        bundle.putSerializable("INTENT_KEY_PROPERTY_CATEGORY", propertyCategoryView.getData()[position])
        selectDigitalFragment.arguments = bundle
        return selectDigitalFragment
    }
}

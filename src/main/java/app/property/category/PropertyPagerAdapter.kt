/*
 * Builds the property pages from whatever PropertyCategoryView currently holds. The page count is
 * the size of its getData(), and each page gets the category at its own position. The category
 * view must already have its data when this adapter is attached, and setupTabs ensures this order.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.io.Serializable

class PropertyPagerAdapter(
    private val fragment: PropertyCategoryFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Each page is a new SelectAldaTorFragment that is told which category it shows.
     */
    override fun createFragment(position: Int): Fragment {
        val childFragment = SelectAldaTorFragment()
        val args = Bundle()
        
        // Pass the category data to the child fragment
        val propertyCategoryView = fragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category)
        // The element is cast to Serializable for the Bundle, so a category that is not
        // Serializable would throw ClassCastException here.
        args.putSerializable(
            "INTENT_KEY_PROPERTY_CATEGORY",
            propertyCategoryView.getData()[position] as Serializable
        )
        
        childFragment.arguments = args
        return childFragment
    }

    override fun getItemCount(): Int {
        return fragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category)
            .getData().size
    }
}

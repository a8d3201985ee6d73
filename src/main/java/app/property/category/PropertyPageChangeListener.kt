/*
 * Keeps PropertyCategoryView's selected tab in step with the pager: every page selection, swipes
 * included, selects the tab at the same position.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import androidx.viewpager2.widget.ViewPager2

class PropertyPageChangeListener(
    private val fragment: PropertyCategoryFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Update the tab indicator to show which item is selected
        val categoryView = fragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category)
        categoryView.setSelect(position)
    }
}

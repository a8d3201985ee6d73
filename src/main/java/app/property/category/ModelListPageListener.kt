/*
 * Mirrors model list pager swipes into the category bar by selecting the bar entry at the new
 * page's position; the host must have a view when this runs.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import androidx.viewpager2.widget.ViewPager2

class ModelListPageListener(private val hostFragment: ModelListCategoryFragment) : ViewPager2.OnPageChangeCallback() {
    
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        hostFragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category).setSelect(position)
    }
}

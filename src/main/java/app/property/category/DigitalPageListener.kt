/*
 * Keeps the category bar in step with the digital property pager: each page the pager selects is
 * marked selected in the bar at the same position.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import androidx.viewpager2.widget.ViewPager2

class DigitalPageListener(private val hostFragment: DigitalPropertyFragment) : ViewPager2.OnPageChangeCallback() {
    
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        (hostFragment.findViewCached(R.id.property_category) as PropertyCategoryView).setSelect(position)
    }
}

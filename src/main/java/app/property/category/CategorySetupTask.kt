/*
 * When run, builds the category bar and pager for a model list fragment. The bar gets Recently,
 * Custom and Buy, plus Free when needFreeCat is set. The pager then gets an adapter that sizes
 * itself from that bar, and a listener that keeps the bar's selection in step with swipes.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import androidx.viewpager2.widget.ViewPager2

class CategorySetupTask(
    private val hostFragment: ModelListCategoryFragment,
    private val needFreeCat: Boolean
) : Runnable {
    
    override fun run() {
        val data = ArrayList<PropertyCategoryEnum>()
        data.add(PropertyCategoryEnum.RECENTLY)
        data.add(PropertyCategoryEnum.CUSTOM)
        data.add(PropertyCategoryEnum.BUY)
        if (needFreeCat) {
            data.add(PropertyCategoryEnum.FREE)
        }
        // The bar must be filled before the adapter is attached, because the adapter reads its
        // page count and each page's category from the bar.
        hostFragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category).setData(data)
        val vpDigital = hostFragment.requireView().findViewById<ViewPager2>(R.id.vp_digital)
        vpDigital.adapter = ModelListPagerAdapter(hostFragment, hostFragment.childFragmentManager, hostFragment.lifecycle)
        val vpListener = hostFragment.requireView().findViewById<ViewPager2>(R.id.vp_digital)
        vpListener.registerOnPageChangeCallback(ModelListPageListener(hostFragment))
    }
}

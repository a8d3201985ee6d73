package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import androidx.viewpager2.widget.ViewPager2

/**
 * Builds fixed tabs: RECENTLY, CUSTOM and BUY always, and FREE only when needFreeCat is true. This
 * gives three or four pages.
 */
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
        (hostFragment.findViewCached(R.id.property_category) as PropertyCategoryView).setData(data)
        val vpDigital = hostFragment.findViewCached(R.id.vp_digital) as ViewPager2
        vpDigital.adapter = ModelListPagerAdapter(hostFragment, hostFragment.childFragmentManager, hostFragment.lifecycle)
        val vpListener = hostFragment.findViewCached(R.id.vp_digital) as ViewPager2
        vpListener.registerOnPageChangeCallback(ModelListPageListener(hostFragment))
    }
}

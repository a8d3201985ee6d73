/*
 * Supplies one ModelCardFragment page per category in the host's category bar. Each page gets a
 * new MyModelFragmentBean holding the bar's category at that position and the host's current model
 * type and orientation. A page created later therefore takes whatever selection is current when it
 * is created. Count and categories are read from the bar on every call, so the bar's data decides
 * page order.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.MyModelFragmentBean
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ModelListPagerAdapter(
    private val hostFragment: ModelListCategoryFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    
    override fun getItemCount(): Int {
        return hostFragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category).getData().size
    }
    
    override fun createFragment(position: Int): Fragment {
        val modelCardFragment = ModelCardFragment()
        val bundle = Bundle()
        val fragmentBean = MyModelFragmentBean().apply {
            mCategoryEnum = hostFragment.requireView().findViewById<PropertyCategoryView>(R.id.property_category)
                .getData()[position]
            mModelTypeEnum = hostFragment.selectedModelType
            mModelOrientationEnum = hostFragment.selectedOrientation
        }
        bundle.putSerializable("INTENT_KEY_MODEL_CATEGORY", fragmentBean)
        modelCardFragment.arguments = bundle
        return modelCardFragment
    }
}

/*
 * Passes a category tap on to the host model list fragment, which resets its filter and shows the
 * page at the tapped position.
 */
package app.property.category

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import app.torrevio.ui.PropertyCategoryAdapter

class CategorySelectListener(private val hostFragment: ModelListCategoryFragment) : PropertyCategoryAdapter.OnCategorySelectListener {
    
    override fun onCategorySelected(position: Int, category: PropertyCategoryEnum) {
        hostFragment.resetFilterAndShowPage(position)
    }
}

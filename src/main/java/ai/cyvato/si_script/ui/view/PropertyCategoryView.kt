package ai.cyvato.si_script.ui.view

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.torrevio.ui.PropertyCategoryAdapter

/**
 * Horizontal strip of property category tabs (recent, custom, bought, free...). setData fills it
 * and selects the first tab; a tapped tab goes to the listener (a refill without one keeps the
 * listener it had), setSelect moves the selection without telling it.
 */
class PropertyCategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var categoryAdapter: PropertyCategoryAdapter? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    @JvmOverloads
    fun setData(data: List<PropertyCategoryEnum>, listener: PropertyCategoryAdapter.OnCategorySelectListener? = null) {
        categoryAdapter = PropertyCategoryAdapter(context, listener ?: categoryAdapter?.listener).apply {
            categories.addAll(data)
            selectedPosition = if (data.isEmpty()) -1 else 0
        }
        adapter = categoryAdapter
    }

    fun getData(): List<PropertyCategoryEnum> = categoryAdapter?.categories ?: emptyList()

    fun setSelect(position: Int) {
        categoryAdapter?.let {
            it.selectedPosition = position
            it.notifyDataSetChanged()
            scrollToPosition(position)
        }
    }

    fun canSelectSecond(): Boolean = getData().size > 1

    fun hasCustomCategory(): Boolean = getData().contains(PropertyCategoryEnum.CUSTOM)
}

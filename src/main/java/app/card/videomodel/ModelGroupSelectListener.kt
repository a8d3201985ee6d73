/*
 * When a model group is chosen in the tab strip, redraws the tabs and moves the fragment's
 * ViewPager2 to the page at the same position.
 */
package app.card.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import ai.cyvato.si_script.ui.fragment.videomodel.VideoModelFragment
import app.card.adapter.ModelGroupAdapter.OnGroupSelectedListener

import androidx.viewpager2.widget.ViewPager2

class ModelGroupSelectListener(private val fragment: VideoModelFragment) : OnGroupSelectedListener {

    override fun onGroupSelected(position: Int, bean: ModelGroupBean) {
        fragment.tabAdapter?.notifyDataSetChanged()
        // requireView throws when the fragment has no view, so this callback must only fire while
        // the view exists.
        val viewPager2 = fragment.requireView().findViewById<ViewPager2>(R.id.vp_digital_model)
        viewPager2.currentItem = position
    }
}

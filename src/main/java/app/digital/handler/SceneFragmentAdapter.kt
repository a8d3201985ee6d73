/*
 * Supplies the two pages of a fragment pager for choosing a scene: page 0 holds GreenSceneFragment
 * and page 1 holds GreenSceneFragment2. Both pages get the digital id and scene proportion from
 * the activity's recordScriptBean. Both report a chosen scene by storing it on the activity and
 * calling refreshScene(true).
 */
package app.digital.handler

import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.carousel.BaseFragment
import app.digital.change.GreenSceneFragment
import app.digital.change.GreenSceneFragment2

/**
 * 场景Fragment适配器
 */
class SceneFragmentAdapter(
    private val activity: UseDigitalMakeVideoActivity,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        // getItemCount keeps the position at 0 or 1. Any other position would leave fragment null,
        // and the !! below would throw.
        var fragment: BaseFragment? = null
        if (position == 0) {
            // If the bean, its digital or its scene is missing, the fragment gets id -1 and
            // proportion "9:16".
            fragment = GreenSceneFragment(object : GreenSceneFragment.SceneSelectListener {
                override fun onSceneSelected(scene: GreenScene?) {
                    activity.greenScene = scene
                    activity.refreshScene(true)
                }
            }, activity.recordScriptBean?.digital?.id ?: -1, activity.recordScriptBean?.scene?.proportion ?: "9:16")

        } else if (1 == position) {
            fragment = GreenSceneFragment2(object : GreenSceneFragment2.SceneSelectListener {
                override fun onSceneSelected(scene: GreenScene?) {
                    activity.greenScene = scene
                    activity.refreshScene(true)
                }
            }, activity.recordScriptBean?.digital?.id ?: -1, activity.recordScriptBean?.scene?.proportion ?: "9:16")
        }
        // This copies the proportion without the "9:16" fallback, so sceneProportion can be null.
        activity.sceneProportion = activity.recordScriptBean?.scene?.proportion
        return fragment!!
    }
}

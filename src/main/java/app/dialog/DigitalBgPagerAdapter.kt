/*
 * Supplies the two pages of ChangeDigitalBgDialog's pager: a GreenSceneFragment and a
 * GreenSceneFragment2. Both pages send a chosen scene's cover URL to the dialog's listener, and
 * they send an empty string when the item or its URL is null. Each page reads the dialog's bgRatio
 * at the moment it is created, so a later ratio change does not reach existing pages.
 */
package app.dialog

import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.ui.dialog.ChangeDigitalBgDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.digital.change.GreenSceneFragment
import app.digital.change.GreenSceneFragment2
import app.carousel.BaseFragment

class DigitalBgPagerAdapter(

    private val dialog: ChangeDigitalBgDialog,

    fm: FragmentManager, lifecycle: Lifecycle,

    ) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Positions other than 0 and 1 give null and make the !! below throw. getItemCount
        // returning 2 keeps positions within 0..1.
        val h: BaseFragment? = when (position) {
            0 -> {
                GreenSceneFragment(object : GreenSceneFragment.SceneSelectListener {
                    override fun onSceneSelected(item: GreenScene?) {
                        dialog.listener?.onCoverSelected(item?.coverUrl ?: "")
                    }
                }, 0, dialog.bgRatio)
            }

            1 -> {
                GreenSceneFragment2(object : GreenSceneFragment2.SceneSelectListener {
                    override fun onSceneSelected(item: GreenScene?) {
                        dialog.listener?.onCoverSelected(item?.coverUrl ?: "")
                    }
                }, 0, dialog.bgRatio)
            }

            else -> {
                null
            }
        }
        return h!!
    }

}

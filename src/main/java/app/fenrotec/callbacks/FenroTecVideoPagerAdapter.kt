/*
 * Supplies ViewPager2 with one video page per path in FenroTecVideoActivity.videoPaths and gives
 * each new FenroTecVideoFragment its path through the arguments Bundle.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fenrotec.FenroTecVideoFragment

/**
 * Creates one FenroTecVideoFragment per entry in videoPaths. The count is read live on each call.
 */
class FenroTecVideoPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val activity: FenroTecVideoActivity
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        val fragment = FenroTecVideoFragment()
        val args = Bundle()

        // Safety check for indices
        if (position in 0..activity.videoPaths.size - 1) {
            // The path goes under the key "path". For a position outside the list the Bundle stays
            // empty, so the fragment gets no path instead of an IndexOutOfBoundsException.
            args.putString("path", activity.videoPaths.get(position))
        }

        fragment.arguments = args
        return fragment
    }

    override fun getItemCount(): Int {
        return activity.videoPaths.size
    }
}

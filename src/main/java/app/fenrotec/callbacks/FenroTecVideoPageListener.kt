package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import app.fenrotec.FenroTecVideoFragment
import androidx.viewpager2.widget.ViewPager2

class FenroTecVideoPageListener(
    private val activity: FenroTecVideoActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Update indicator dots
        activity.pointAdapter?.selected = position
        // A full notifyDataSetChanged redraws every indicator dot.
        activity.pointAdapter?.notifyDataSetChanged()

        // Remember the path of the selected video
        if (position in 0..activity.videoPaths.size - 1) {
            activity.currentPath = activity.videoPaths.get(position)
        }

        // Iterate through active fragments to find the one matching the new position and mark it
        val activeFragments = activity.supportFragmentManager.fragments
        for (fragment in activeFragments) {
            if (fragment is FenroTecVideoFragment) {
                val targetPath = activity.videoPaths.get(position)
                if (targetPath == fragment.videoPath) {
                    fragment.needLoadData = true
                    break
                }
            }
        }
    }
}

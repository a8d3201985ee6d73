/*
 * Computes a combined count for the category tabs and hands it to the UI thread. It adds the
 * custom SOUND count and the SOUND count from the fragment's refreshHelper to the size of
 * aldaTorList. For example, 2, 1 and 3 items give 6. It then posts setupTabs with that sum through
 * the srl view's message queue, so the tabs are built on the UI thread whichever thread runs this.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SoundCountPoster(private val fragment: PropertyCategoryFragment) : Runnable {
    override fun run() {
        val customSoundCount = fragment.refreshHelper?.getCustomCount(HighDigitalCustomTypeEnum.SOUND)
        val highSound = fragment.refreshHelper?.getCount(DigitalTypeEnum.SOUND)
        val cloneSize = fragment.aldaTorList.size
        val plus = (customSoundCount!! + cloneSize)
        val sum = (highSound!! + plus)
        val setupTabs = Runnable { fragment.setupTabs(sum) }
        val fragmentView = fragment.requireView()
        fragmentView.findViewById<SwipeRefreshLayout>(R.id.srl).post(setupTabs)
    }
}

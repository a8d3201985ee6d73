/*
 * Links PririRoAdapter events to the store fragment. It reports the parent's checked digital id
 * and loads further store pages when asked. A picked store item is resolved through
 * findOrFetchDigital, and a buy request opens PririRoDetailActivity through rechargeLauncher.
 */
package app.digital.change

import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity
import ai.cyvato.si_script.ui.fragment.digital.ChangeDigitalFragment
import ai.cyvato.si_script.ui.fragment.digital.ChangeStoreDigitalFragment
import android.content.Intent
import app.digital.adapter.PririRoAdapter

class StoreItemCallback(val fragment: ChangeStoreDigitalFragment) : PririRoAdapter.StoreSelectListener {

    override fun getSelectedId(): Int {
            val parentFragment = fragment.parentFragment
            val id: Int
            if (parentFragment is ChangeDigitalFragment) {
                id = (fragment.parentFragment as ChangeDigitalFragment).getCheckedDigitalId2()
            } else {
                // -1 is reported when the parent is not a ChangeDigitalFragment.
                id = -1
            }
            return id
        }

    override fun onLoadMore(position: Int) {
        // Once hasMore is false, load-more requests are ignored.
        if (fragment.hasMore) {
            // Integer division gives the page. With pageSize 20, position 45 gives page 2, and
            // positions 40 to 59 all map to that page.
            fragment.pageIndex = position / fragment.pageSize
            fragment.loadStorePage()
        }
    }

    override fun onItemSelected(selected: TorreVioStoreItem?) {
        if (selected != null) {
            fragment.findOrFetchDigital(selected.id, true)
        } else {
            // A null selection clears the parent's digital and fetches nothing.
            fragment.updateParentDigital(null)
        }
    }

    /**
     * storeIndex is passed through as mPririRoId. mPririRoReturnMainPage is set to
     * false.
     */
    override fun onBuyRequested(storeIndex: Int) {
        val intent = Intent(fragment.requireActivity(), PririRoDetailActivity::class.java)
        val activityBean = ActivityBean()
        activityBean.mPririRoId = storeIndex
        activityBean.mPririRoReturnMainPage = false
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean)
        // Launched through the fragment's rechargeLauncher instead of a plain start.
        fragment.rechargeLauncher.launch(intent)
    }
}

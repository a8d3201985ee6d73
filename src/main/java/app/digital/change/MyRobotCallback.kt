/*
 * Handles the MINE-category list response for ChangeDigitalListFragment. On success it parses and
 * filters the data into digitalList, then on the UI thread queues extra items and starts
 * popPendingItem. A parse failure only stops the spinner, and a request failure shows the empty
 * state.
 */
package app.digital.change

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.carousel.BaseFragment
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser

class MyRobotCallback(private val fragment: ChangeDigitalListFragment) : ResponseHandler(fragment) {

    /**
     * Runs the base handling first, then shows layout_empty, hides the list and stops the spinner.
     */
    override fun onFailure(s: String?) {
        super.onFailure(s)
        ChangeDigitalListFragment.runOnUiIfAdded(fragment, Runnable {
            val layout = fragment.requireView().findViewById<LinearLayout>(R.id.layout_empty)
            layout.visibility = View.VISIBLE
            val group = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            group.visibility = View.GONE
            val refreshLayout = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = false
        })
    }

    /**
     * index 0 builds the pending queue and starts draining it; index 1 only stops the spinner.
     */
    class DigitalRefreshRunnable(private val index: Int, private val owner: MyRobotCallback) :
        Runnable {
        override fun run() {
            when (index) {
                0 -> {
                    val fragment = owner.fragment
                    fragment.pendingItems.clear()
                    val list = ArrayList<Int>()
                    // Extras are queued only if their robotId is not -1 and not among the loaded
                    // ids, e.g. loaded ids [3, 5] and extras [5, 7, -1] queue only 7.
                    for (bean in fragment.digitalList) {
                        list.add(bean.id)
                    }
                    val k = fragment.activityBean
                    if (k != null) {
                        val mExtraDigitalList = k.mExtraDigitalList
                        if (mExtraDigitalList != null) {
                            for (bean in mExtraDigitalList) {
                                if (-1 != bean.robotId && !list.contains(bean.robotId)) {
                                    fragment.pendingItems.add(bean)
                                }
                            }
                        }
                    }
                    // Emptied before draining so a stash from an earlier load is not inserted
                    // again.
                    fragment.stashedItems.clear()
                    fragment.popPendingItem()
                }
                1 -> {
                    val layout =
                        owner.fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                    layout.isRefreshing = false
                }
            }
        }
    }

    override fun onSuccess(obj: JSONObject?) {
        // A null response is ignored, leaving the spinner running.
        if (obj != null) {
            try {
                try {
                    val list = DigitalBean.filter(
                        JsonParser.parseList(obj.getString("data"), DigitalBean::class.java), true
                    )
                    fragment.digitalList.clear()
                    fragment.digitalList.addAll(list)
                    ChangeDigitalListFragment.runOnUiIfAdded(fragment, DigitalRefreshRunnable(0, this))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception while parsing or replacing leaves digitalList as it stood at
                    // that point and only stops the spinner.
                    ChangeDigitalListFragment.runOnUiIfAdded(fragment, DigitalRefreshRunnable(1, this))
                }
            } catch (e: Throwable) {
                throw e
            }
        }
    }
}

/*
 * Shows the digital items of one category, taken from the fragment arguments, and keeps the list
 * in step with app-wide notifications. The first onResume after each onCreateView reads the
 * ActivityBean, builds the adapter, wires swipe-to-refresh, starts loadDigitals and registers two
 * notifications under hashCode(); onDestroy removes them with the same key. loadDigitals sends the
 * MINE category to a request answered by MyRobotCallback, and every other category to a
 * DigitalQueryManager that answers through onLoaded or onError. For MINE, the callback queues
 * extra items in pendingItems and popPendingItem works through them before showing the merged
 * list.
 */
package app.digital.change

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.fragment.digital.ChangeDigitalFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.callback.DigitalQueryManager
import app.callback2.Callback
import app.carousel.BaseFragment
import app.digital.adapter.DigitalListAdapter
import com.alibaba.fastjson.JSONObject
import java.io.Serializable

class ChangeDigitalListFragment : BaseFragment(), DigitalQueryManager.QueryListener {

    /**
     * Source list for the screen; the adapter gets copies of its elements rather than this list,
     * so changes here show only after the next adapter refill.
     */
    val digitalList: ArrayList<DigitalBean>
    var adapter: DigitalListAdapter? = null
    var loader: DigitalQueryManager? = null
    var activityBean: ActivityBean? = null

    var rootView: View? = null
    /**
     * Set when a DIGITAL_STORE notification arrives while the fragment is not resumed; the next
     * onResume reloads once and clears it.
     */
    var pendingReload: Boolean = false
    /**
     * Reset to true by each onCreateView so the next onResume repeats setup against the new view.
     */
    var needsInit = true
    /**
     * Extra items that the loaded list lacks, filled by MyRobotCallback and taken from the end by
     * popPendingItem.
     */
    val pendingItems: ArrayList<ChangeDigitalItemBean>
    /**
     * Cleared before each drain and inserted at the front of digitalList once pendingItems is
     * empty.
     */
    val stashedItems: ArrayList<DigitalBean>

    override fun onLoaded(originList: ArrayList<DigitalBean>) {
        // The filter runs on the calling thread and digitalList is replaced there; only the view
        // work is posted to the UI thread.
        val list = DigitalBean.filterByCategory(originList, activityBean?.mCategoryEnum, true)
        digitalList.clear()
        digitalList.addAll(list)
        val updateUi = Runnable {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = false
            val emptyLayout = requireView().findViewById<LinearLayout>(R.id.layout_empty)
            // An empty list shows layout_empty and hides the refresh layout, and any item reverses
            // that, e.g. 0 items gives empty visible and list gone.
            emptyLayout.visibility = if (digitalList.size > 0) View.GONE else View.VISIBLE
            val group = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            group.visibility = if (digitalList.size <= 0) View.GONE else View.VISIBLE
            val i = adapter
            if (i != null) {
                i.items.clear()
                i.items.addAll(digitalList)
            }
            adapter?.notifyDataSetChanged()
        }
        runOnUiIfAdded(this, updateUi)
    }

    /**
     * Does nothing while activityBean or its category is null, which leaves the refresh spinner in
     * whatever state it had.
     */
    fun loadDigitals() {
        val k = activityBean
        if (k != null) {
            val mCategoryEnum = k.mCategoryEnum
            if (mCategoryEnum != null) {
                if (PropertyCategoryEnum.MINE == mCategoryEnum) {
                    val obj = JSONObject()
                    obj["sortType"] = 2
                    ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/train/listMyRobot", obj.toJSONString(), MyRobotCallback(this), 10000)
                } else {
                    val context: BaseActivity = mContext
                    val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                    // A fresh manager per call replaces loader; it gets the refresh layout and
                    // this fragment as listener, so results come back through onLoaded or onError.
                    val queryManager = DigitalQueryManager(context, refreshLayout, mCategoryEnum, this)
                    loader = queryManager
                    queryManager.queryDigital()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.cloneInContext(SiScript.wrapContext(mContext))
            .inflate(R.layout.fragment_change_mine_digital, container, false)
        rootView = view
        needsInit = true
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hashCode() key as addNotify in onResume, dropping both registrations.
        SiScript.removeNotify(hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Setup waits for onResume because it looks up children through requireView and so needs
        // the inflated view.
        if (needsInit) {
            val arguments = getArguments()
            if (arguments != null && true == arguments.containsKey("INTENT_KEY_ACTIVITY_BEAN")) {
                val serializable: Serializable? =
                    getArguments()?.getSerializable("INTENT_KEY_ACTIVITY_BEAN")
                // activityBean stays unchanged when the argument key is missing, and loadDigitals
                // then does nothing.
                activityBean = serializable as ActivityBean
            }
            val context: BaseActivity = mContext
            val pickerCallback = DigitalPickerCallback(this)
            adapter = DigitalListAdapter(context, pickerCallback)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
            recyclerView.adapter = adapter
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = true
            val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            val reload: () -> Unit = { loadDigitals() }
            swipeLayout.setOnRefreshListener(DigitalRefreshListener(reload))
            loadDigitals()
            val key = hashCode()
            val storeNotifyView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
            val changeNotifyView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
            // Both beans use the recycler view: DIGITAL_STORE maps to index 0 (reload) and
            // CHANGE_DIGITAL to index 1 (redraw) in DigitalNotifyCallback.
            val  beans =    arrayOf(
                NotifyBean(storeNotifyView, NotifyEnum.DIGITAL_STORE, DigitalNotifyCallback(0, this)),
                NotifyBean(changeNotifyView, NotifyEnum.CHANGE_DIGITAL, DigitalNotifyCallback(1, this))
            )
            SiScript.addNotify(key, *beans)
            needsInit = false
        } else if (pendingReload) {
            loadDigitals()
            pendingReload = false
        }
    }

    /**
     * Only stops the spinner; list contents and empty-state visibility stay as they were.
     */
    override fun onError() {
        val runnable = Runnable {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = false
        }
        runOnUiIfAdded(this, runnable)
    }

    fun popPendingItem() {
        // Each call takes the last queued item and posts a detail request for its robotId, handing
        // the item to DigitalDetailRequest.
        if (pendingItems.size > 0) {
            val bean = pendingItems.removeLast()
            val obj = JSONObject()
            obj["id"] = bean.robotId
            ApiClient.getInstance().postJson("https://api.example/prompter-manager/robotMarket/queryRobotDetails", obj.toJSONString(), DigitalDetailRequest(this, bean), -1)
        } else {
            // With the queue empty the stash goes to the front, e.g. digitalList [A, B] and stash
            // [C] give [C, A, B]; the adapter then gets the category-filtered copy while
            // digitalList keeps the unfiltered merge.
            digitalList.addAll(0, stashedItems)
            val list = DigitalBean.filterByCategory(digitalList, activityBean?.mCategoryEnum, true)
            val runnable = Runnable {
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                refreshLayout.isRefreshing = false
                val emptyLayout = requireView().findViewById<LinearLayout>(R.id.layout_empty)
                emptyLayout.visibility = if (list.size > 0) View.GONE else View.VISIBLE
                val group = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                group.visibility = if (list.size <= 0) View.GONE else View.VISIBLE
                val i = adapter
                if (i != null) {
                    i.items.clear()
                    i.items.addAll(list)
                }
                adapter?.notifyDataSetChanged()
            }
            runOnUiIfAdded(this, runnable)
        }
    }

    /**
     * index picks the reaction and the call arguments are ignored: 0 reloads now if resumed or
     * defers to onResume, 1 only redraws, any other value does nothing.
     */
    class DigitalNotifyCallback(private val index: Int, private val owner: ChangeDigitalListFragment) : Callback {
        override fun call(vararg os: Any?) {
            when (index) {
                0 -> {
                    if (owner.isResumed) {
                        owner.loadDigitals()
                    } else {
                        owner.pendingReload = true
                    }
                }
                1 -> {
                    owner.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
    companion object {

        /**
         * Acts only when the parent is a ChangeDigitalFragment, passing it the bean, which may be
         * null, and redrawing the list; otherwise the call has no effect.
         */
        fun selectDigitalInParent(fragment: ChangeDigitalListFragment, bean: DigitalBean?) {
            if (fragment.parentFragment is ChangeDigitalFragment) {
                val parentFragment = fragment.parentFragment as ChangeDigitalFragment
                parentFragment.changeDigital(bean)
                fragment.adapter?.notifyDataSetChanged()
            }
        }

        /**
         * isAdded is checked once when posting, not again when the runnable later runs on the UI
         * thread.
         */
        fun runOnUiIfAdded(
            fragment: ChangeDigitalListFragment,
            runnable: Runnable
        ) {
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread(runnable)
            }
        }

        /**
         * Asks for the first page of up to 100 scenes for the item's robotId and hands the
         * fragment, bean and item to DigitalScenesRequest.
         */
        fun loadScenesByRobot(fragment: ChangeDigitalListFragment, format: ChangeDigitalItemBean, activityBean: DigitalBean) {
            val obj = JSONObject()
            obj["robotId"] = format.robotId
            obj["page"] = 1
            obj["size"] = 100
            ApiClient.getInstance().postJson("https://api.example/prompter-manager/robotMarket/listSceneByRobotId", obj.toJSONString(), DigitalScenesRequest(fragment, activityBean, format), -1)
        }

    }

    /**
     * The three lists are vals created once here; only their contents change afterwards.
     */
    init {
        this.digitalList = ArrayList<DigitalBean>()
        this.pendingItems = ArrayList<ChangeDigitalItemBean>()
        this.stashedItems = ArrayList<DigitalBean>()
    }
}

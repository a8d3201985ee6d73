/*
 * Shows digital groups fetched from the server as a tab strip over a ViewPager2, with one child
 * page per group, and routes the user's choices either to an attached changeListener or to the
 * host UseDigitalMakeVideoActivity. On the first view setup, initViews installs the tab adapter
 * and calls queryTabs. A successful query refills groups and calls onSelected, which copies groups
 * into the tab adapter and rebuilds the pager adapter. A failed query shows the error layout and
 * enables swipe-to-refresh so queryTabs can run again. The groups list is shared by the pager
 * adapter, and a copy of it goes to the tab adapter.
 */
package ai.cyvato.si_script.ui.fragment.digital

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.callback.HttpClient as ApiClient
import app.callback.DigitalQueryManager
import app.torrevio.ui.DigitalGroupAdapter
import app.dialog.ChangeDigitalDialogFragment
import app.ui.dialog.ConfirmDialog
import app.carousel.BaseFragment
import app.digital.change.ChangeDigitalListFragment as ChangeMineDigitalFragment

import com.alibaba.fastjson.JSONObject

import app.json.JsonParser
import app.json.util.JsonUtil

import app.media.MediaUtil as ToastUtil

class ChangeDigitalFragment : BaseFragment(), DigitalQueryManager.CountListener {

    /**
     * Only source for the pager's item count and page choice; a successful query clears and
     * refills it, and onSelected then passes it to addGenerateMineGroup.
     */
    private val groups: ArrayList<TorreVioStoreGroup> = ArrayList()
    private var rootView: View? = null
    private var tabAdapter: DigitalGroupAdapter? = null
    /**
     * Set back to true in every onCreateView so that each newly created view gets initViews
     * exactly once, from whichever of onViewCreated or onResume runs first.
     */
    private var needsInit = true
    /**
     * When set, this takes priority over the host activity in changeDigital, preChangeScene and
     * getCheckedDigitalId2.
     */
    var changeListener: ChangeDigitalDialogFragment.ChangeDigitalListener? = null
    /**
     * Read only when a non-store page is created, so the page sees the value held at that moment.
     */
    var extraDigitalList: ArrayList<ChangeDigitalItemBean>? = null
    /**
     * Created lazily on first need and reused by later calls.
     */
    var confirmDialog: ConfirmDialog? = null

    // Posts to the UI thread only while the fragment is attached, and runs only if it still has a view
    private fun runOnUiThreadIfAdded(runnable: Runnable) {
        // Checking isAdded first keeps requireActivity from throwing once detached; the inner
        // check is repeated because the fragment can lose its view between posting and running.
        if (isAdded) {
            requireActivity().runOnUiThread {
                if (isAdded && view != null) runnable.run()
            }
        }
    }

    /**
     * The two counts are summed before use, so freeCount 2 and payCount 3 pass 5 to
     * addGenerateMineGroup; queryTabs calls this with (1, 0), which passes 1.
     */
    override fun onSelected(freeCount: Int, payCount: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing =
            false

        TorreVioStoreGroup.addGenerateMineGroup(freeCount + payCount, groups)
        tabAdapter?.let {
            // The adapter gets its own copy of the contents, so later changes to groups reach it
            // only through this refresh.
            it.groups.clear()
            it.groups.addAll(groups)
        }
        tabAdapter?.notifyDataSetChanged()
        // Each call installs a new pager adapter, so the pages are rebuilt from the current groups
        // and stay in step with the tab positions.
        setupPagerAdapter()

        requireView().findViewById<LinearLayout>(R.id.layout_err).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_tab).visibility = View.VISIBLE
        requireView().findViewById<ViewPager2>(R.id.vp_digital).visibility = View.VISIBLE
        // Swipe stays off once data is shown; only the failure paths turn it back on for a retry.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isEnabled =
            false
    }

    /**
     * With a listener, a non-null bean goes to onItemRemoved and a null bean opens a confirm
     * dialog whose two buttons only dismiss it; without a listener, the bean goes to the host
     * activity only if it is a UseDigitalMakeVideoActivity, and is otherwise dropped.
     */
    fun changeDigital(bean: DigitalBean?) {
        if (changeListener != null) {
            if (bean != null) {
                changeListener!!.onItemRemoved(bean)
            } else {
                if (null == confirmDialog) {
                    confirmDialog = ConfirmDialog(
                        mContext,
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm(tag: String?, vararg args: Any?) {
                                confirmDialog?.dismiss()
                            }

                            override fun onCancel(tag: String?, vararg args: Any?) {
                                confirmDialog?.dismiss()
                            }
                        },
                        false
                    )
                }
                // The texts are set again on every call, including when the dialog is reused.
                confirmDialog?.title = getString(R.string.tv_recording_back_title)
                confirmDialog?.setMessage(getString(R.string.tv_cancel_digital_tip))
                confirmDialog?.cancelText = getString(R.string.tv_cancel)
                confirmDialog?.confirmText = getString(R.string.tv_confirm)
                // The isShowing check keeps repeated calls from showing the same dialog twice.
                if (null != confirmDialog && !confirmDialog!!.isShowing()) confirmDialog?.show()
            }
        } else {
            if (activity is UseDigitalMakeVideoActivity) {
                val activity = activity as UseDigitalMakeVideoActivity?
                activity!!.onChangedDigital(bean)
            }
        }
    }

    /**
     * Sends the tapped digital to the listener's onItemClick, or else to the host activity when it
     * is a UseDigitalMakeVideoActivity; otherwise nothing happens.
     */
    fun preChangeScene(digital: DigitalBean) {
        if (changeListener != null) {
            changeListener!!.onItemClick(digital)
        } else {
            if (activity is UseDigitalMakeVideoActivity) {
                val activity = activity as UseDigitalMakeVideoActivity?
                activity!!.onPreChangeScene(digital)
            }
        }
    }

    /**
     * Gets the selection from the listener first, then from the host activity, and returns -1 when
     * neither is present.
     */
    fun getCheckedDigitalId2(): Int {
        if (changeListener != null) return changeListener!!.getSelectedIndex()
        if (activity is UseDigitalMakeVideoActivity) {
            val activity = activity as UseDigitalMakeVideoActivity?
            return activity!!.checkedDigitalId
        }
        return -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through a context themed by SiScript.applyMainTheme styles the layout with
        // that theme whatever the host's theme is.
        val newInflater =
            inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        rootView = newInflater.inflate(
            R.layout.fragment_change_digital,
            container, false
        )
        needsInit = true
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            initViews()
            needsInit = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsInit) {
            initViews()
            needsInit = false
        }
    }

    private fun initViews() {
        // Swiping is off, so pages change only through the tab strip.
        requireView().findViewById<ViewPager2>(R.id.vp_digital).setUserInputEnabled(false)
        tabAdapter = DigitalGroupAdapter(mContext, object : DigitalGroupAdapter.OnGroupSelectListener {
            // The tab position is used directly as the pager index, which works because the tabs
            // and the pages come from the same groups order.
            override fun onGroupSelected(position: Int, group: TorreVioStoreGroup) {
                requireView().findViewById<ViewPager2>(
                    R.id.vp_digital
                )
                    .currentItem = position
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_tab).adapter = tabAdapter
        // The spinner stays on until onSelected or one of the failure branches turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true
        // Pull-to-refresh reruns the whole query; it can only be used while the failure branches
        // leave it enabled.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(::queryTabs)
        queryTabs()
    }

    private fun setupPagerAdapter() {
        requireView().findViewById<ViewPager2>(R.id.vp_digital)
            .setAdapter(object : FragmentStateAdapter(
                childFragmentManager,
                lifecycle
            ) {
                override fun createFragment(position: Int): Fragment {
                    val fragment: Fragment
                    // Store groups open the store page, the others list digitals by category
                    if (groups[position].id >= 0 && groups[position].groupType != TorreVioStoreGroup.GROUP_TYPE_FREE) {
                        fragment = ChangeStoreDigitalFragment()
                        val args = Bundle()
                        val activityBean = ActivityBean()
                        activityBean.mTorreVioStoreGroup = groups[position]
                        args.putSerializable(
                            "INTENT_KEY_ACTIVITY_BEAN",
                            activityBean
                        )
                        fragment.arguments = args
                    } else {
                        fragment = ChangeMineDigitalFragment()
                        val args = Bundle()
                        val activityBean = ActivityBean()
                        activityBean.mExtraDigitalList = extraDigitalList
                        // A free group always maps to FREE; every other list page takes its
                        // category from getCurPropertyEnum applied to the group name.
                        if (groups[position].groupType == TorreVioStoreGroup.GROUP_TYPE_FREE) {
                            activityBean.mCategoryEnum = PropertyCategoryEnum.FREE
                        } else {
                            activityBean.mCategoryEnum =
                                PropertyCategoryEnum.getCurPropertyEnum(groups[position].groupName)
                        }
                        args.putSerializable(
                            "INTENT_KEY_ACTIVITY_BEAN",
                            activityBean
                        )
                        fragment.arguments = args
                    }
                    return fragment
                }

                // Follows the current size of groups, which onSelected's rebuild keeps in step.
                override fun getItemCount(): Int {
                    return groups.size
                }
            })
    }

    fun queryTabs() {
        // Skips the request when the fragment cannot update its views, so the callbacks below are
        // not needed then.
        if (!this.isAdded || this.isDetached) {
            return
        }
        ApiClient.getInstance().get(
            "https://api.example/guiyu-prompter-manager/robotMarket/listGroupByType?key=robotMarketType",
            object : ResponseHandler() {
                // The failure path hides the tabs and pages, shows the error layout, and enables
                // swipe so the user can retry.
                override fun onFailure(errMsg: String) {
                    super.onFailure(errMsg)
                    runOnUiThreadIfAdded {
                        requireView().findViewById<SwipeRefreshLayout>(
                            R.id.srl
                        ).isRefreshing = false
                        requireView().findViewById<LinearLayout>(R.id.layout_err).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_tab).visibility =
                            View.GONE
                        requireView().findViewById<ViewPager2>(R.id.vp_digital).visibility =
                            View.GONE
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isEnabled =
                            true
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing =
                            false
                    }
                }

                override fun onSuccess(response: JSONObject) {
                    try {
                        Log.d("queryTabs", "onResult: $response")
                        // Code and msg are read on the callback thread before any UI work is
                        // posted; a missing or malformed field throws into the catch below.
                        val code: Int? = JsonUtil.parseInteger(response.get("code"))
                        val msg = response.getString("msg")
                        // Any code other than 0 is treated as an error: msg is shown as a toast
                        // and the same error layout as onFailure appears.
                        runOnUiThreadIfAdded {
                            if (code == 0) {
                                var groupList: List<TorreVioStoreGroup>? =
                                    JsonParser.parseArray(
                                        response.getString("data"),
                                        TorreVioStoreGroup::class.java
                                    )
                                // Missing data gives an empty list rather than an error, so
                                // onSelected still runs and builds the pager from whatever
                                // addGenerateMineGroup adds.
                                if (groupList == null) {
                                    groupList = ArrayList()
                                }

                                groups.clear()
                                groups.addAll(groupList)
                                // This is posted a second time from inside a UI-thread block, so
                                // onSelected runs on a later pass of the UI thread.
                                runOnUiThreadIfAdded {
                                    onSelected(1, 0)
                                }
                            } else {
                                requireView().findViewById<SwipeRefreshLayout>(
                                    R.id.srl
                                )
                                    .isRefreshing = false
                                ToastUtil.showToast(msg)
                                requireView().findViewById<LinearLayout>(R.id.layout_err)
                                    .visibility = View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.rv_tab)
                                    .visibility = View.GONE
                                requireView().findViewById<ViewPager2>(R.id.vp_digital)
                                    .visibility = View.GONE
                                requireView().findViewById<SwipeRefreshLayout>(
                                    R.id.srl
                                ).isEnabled =
                                    true
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure only stops the spinner; the error layout is not shown
                        // and swipe is not re-enabled.
                        e.printStackTrace()
                        runOnUiThreadIfAdded {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing =
                                false
                        }
                    }
                }
            })
    }
}

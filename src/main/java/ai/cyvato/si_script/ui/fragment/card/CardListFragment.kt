/*
 * Shows card groups as a tab strip above a pager that holds one CardGroupFragment per group. On
 * the first onResume after each onCreateView, it wires the swipe refresher, the tab adapter, the
 * layout manager and the page callback, then calls refreshAll. refreshAll posts a JSON request
 * whose ListResponseHandler hands a runnable to the tab list, so all view updates run there. The
 * success runnable replaces the adapter's groups and rebuilds the pager from them. The adapter's
 * groups list is therefore the one source for the tabs and for the pager's page count and page
 * arguments.
 */
package ai.cyvato.si_script.ui.fragment.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import ai.cyvato.si_script.bean.videomodel.CategoryItemBean
import ai.cyvato.si_script.ui.view.CenterLayoutManager2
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
import app.card.adapter.ModelGroupAdapter
import app.card.market.CardGroupFragment
import app.card.market.CardTabPageListener
import app.card.market.FragmentRefreshListener
import app.card.market.ModelGroupSelectListener
import app.card.market.RefreshAction
import app.carousel.BaseFragment
import app.json.JsonParser
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

class CardListFragment : BaseFragment() {

    companion object {
        // Posts the runnable on the tab list; does nothing while the view is gone.
        fun postToTabs(fragment: CardListFragment, runnable: Runnable) {
            fragment.view?.findViewById<RecyclerView>(R.id.rv_tab)?.post(runnable)
        }
    }

    private var rootView: View? = null
    /**
     * True after each onCreateView until onResume has done the one-time wiring for that view, so
     * later resumes of the same view neither re-register listeners nor fetch again.
     */
    private var needsInit = true

    var groupAdapter: ModelGroupAdapter? = null //分组tab

    /**
     * Set when the view is rebuilt from saved state; the next result shown calls setupPager a
     * second time and then clears it.
     */
    private var restoring = false

    /**
     * Built on first access, which happens in onResume, and reused across every recreated view of
     * this fragment.
     */
    val centerLayoutManager: CenterLayoutManager2 by lazy { CenterLayoutManager2(mContext, RecyclerView.HORIZONTAL, false) }
    var selectedPosition: Int = -1

    /**
     * Installs a fresh adapter on each call, so the pages are rebuilt to match the current groups;
     * requireView throws if there is no view.
     */
    fun setupPager() {
        val pager = requireView().findViewById<ViewPager2>(R.id.vp_cards)
        pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                val myFragment = CardGroupFragment()

                val bundle = Bundle()
                // The group is read when the page is created, so a pager rebuilt after the groups
                // change passes the new group; with no adapter the argument is null.
                val modelGroupBean: ModelGroupBean? = groupAdapter?.groups?.get(position)
                bundle.putSerializable("INTENT_DIGITAL_CARD_GROUP", modelGroupBean)
                myFragment.arguments = bundle
                return myFragment
            }

            override fun getItemCount(): Int {
                // With no adapter or no groups yet, the pager has zero pages.
                return groupAdapter?.groups?.size ?: 0
            }
        }
    }

    fun refreshAll() {
        // The request body carries groupType 4, type 3 and a theme filter with functionType 2 and
        // themeType 3.
        var rst = JSONObject()
        rst.put("groupType", 4)
        rst.put("type", 3)

        var filter = CategoryItemBean()
        filter.functionType = 2
        filter.themeType = 3
        rst.put("themeFilter", filter)

        // The reply arrives in ListResponseHandler, which hands every view change to the tab list
        // through postToTabs.
        ApiClient.getInstance().postJson("https://api.example/digital-api/client/v2/secondListGroup", rst.toJSONString(), ListResponseHandler(), -1)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_card_list, container, false)
        // Marks the new view for wiring on the next onResume.
        needsInit = true
        return rootView!!
    }


    override fun onDestroyView() {
        // Detach the cached layout manager so the next view's tab list can take it.
        view?.findViewById<RecyclerView>(R.id.rv_tab)?.layoutManager = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        if (needsInit) {

            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).setOnRefreshListener(RefreshAction(this::refreshAll))
            // The adapter must exist before refreshAll runs, so that the success runnable has a
            // groups list to fill.
            groupAdapter = ModelGroupAdapter(mContext, ModelGroupSelectListener(this))
            requireView().findViewById<RecyclerView>(R.id.rv_tab).setLayoutManager(centerLayoutManager)
            requireView().findViewById<RecyclerView>(R.id.rv_tab).setAdapter(groupAdapter)

            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).setOnRefreshListener(FragmentRefreshListener(this))
            requireView().findViewById<ViewPager2>(R.id.vp_cards).registerOnPageChangeCallback(CardTabPageListener(this))


            refreshAll()
            needsInit = false
        }


    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.d(tag, "onViewStateRestored")
        // A first creation has no saved state and leaves restoring false.
        if (savedInstanceState == null) {
            return
        }
        restoring = true
    }


    internal inner class ListResponseHandler : ResponseHandler() {
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = JsonUtil.toInteger(rst["code"])
                // Success needs code 0 or 200 and a non-null data field; for example, code 200
                // with no data takes the else branch and only stops the spinner.
                if ((code == 0 || 200 == code) && rst.getString("data") != null) {
                    postToTabs(this@CardListFragment, ShowResultRunnable(rst))
                } else {
                    postToTabs(this@CardListFragment, StopRefreshRunnable())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            // After the base handler runs, the network-error screen is posted.
            postToTabs(this@CardListFragment, ShowNetErrorRunnable())
        }


        internal inner class ShowResultRunnable(private val obj: JSONObject) : java.lang.Runnable {

            override fun run() {
                // Parses data as a list of ModelGroupBean; an empty array gives an empty list,
                // which shows the empty layout below.
                val result: List<ModelGroupBean> = JsonParser.toList(obj.getString("data"), ModelGroupBean::class.java)
                // The groups are cleared before the add, so a refresh replaces the tabs and does
                // not append duplicates.
                groupAdapter?.groups?.clear()
                groupAdapter?.groups?.addAll(result)
                groupAdapter?.notifyDataSetChanged()
                // The pager is rebuilt only after the groups are updated, because its page count
                // and pages read them.
                setupPager()

                // After a restore, the pager is set up once more and the flag is cleared, so this
                // happens only for the first result.
                if (restoring) {
                    setupPager()
                    restoring = false
                }

                // After a successful load, pull-to-refresh is turned off; only the stop and
                // network-error runnables turn it back on.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isEnabled = false
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isRefreshing = false
                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility = View.GONE
                if (result.isEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_tab).visibility = View.GONE
                    requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_cards).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_tab).visibility = View.VISIBLE
                    requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_cards).visibility = View.VISIBLE
                }

            }
        }

        internal inner class StopRefreshRunnable : java.lang.Runnable {

            override fun run() {
                // Turns the pull back on so the user can retry; the visibility of the tabs and the
                // pager is left unchanged.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isEnabled = true
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isRefreshing = false
            }
        }

        internal inner class ShowNetErrorRunnable : java.lang.Runnable {
            override fun run() {
                // Turns retry-by-pull back on and shows only the network-error layout, hiding the
                // empty layout, the pager and the tabs.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isEnabled = true
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_cards).isRefreshing = false
                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_cards).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_tab).visibility = View.GONE
            }
        }
    }
}

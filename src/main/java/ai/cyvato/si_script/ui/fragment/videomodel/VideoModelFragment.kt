/*
 * Shows model groups as a row of tabs above a ViewPager2 of DigitalModelListFragment pages, loaded
 * by a group-list request. The first onResume after a view is created sets up the swipe-refresh,
 * the orientation toggle, the tab list and the pager callbacks, then calls refreshAll.
 * GroupListCallback receives the result and posts runnables onto the tab RecyclerView so the view
 * changes run on the UI thread. Those runnables fill the tab adapter, rebuild the pager and switch
 * between the list, empty and network-error layouts. The orientation string and the needsRefresh
 * flag are shared by the toggle, state restore and pager building, and all view lookups go through
 * the findView cache.
 */
package ai.cyvato.si_script.ui.fragment.videomodel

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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.HttpClient
import app.card.adapter.ModelGroupAdapter
import app.card.videomodel.ClickListenerAdapter
import app.card.videomodel.DigitalModelListFragment
import app.card.videomodel.ModelGroupSelectListener
import app.card.videomodel.ReloadListenerAdapter
import app.card.videomodel.VideoModelPageListener
import app.card.videomodel.VideoModelRefreshListener
import app.carousel.BaseFragment
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil
import java.util.HashMap

class VideoModelFragment : BaseFragment()  {
    private var rootView: View? = null
    var tabAdapter: ModelGroupAdapter? = null
    /**
     * Set by the orientation toggle and by a restore from saved state; when true, the next
     * successful group load builds the pager a second time and then clears the flag.
     */
    private var needsRefresh = false
    /**
     * Lookup cache for findView, created on first use and cleared in onDestroyView so views from a
     * destroyed hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Reset in onCreateView and cleared at the end of onResume, so listener and adapter setup runs
     * once per created view.
     */
    private var firstResume = true
    /**
     * Aspect string copied onto each group as mProportion when a page is created; the toggle
     * switches it between "9:16" and "16:9".
     */
    private var orientation = "9:16"
    /**
     * Created once per fragment instance and reattached to each new tab list.
     */
    val centerLayoutManager by lazy {
        CenterLayoutManager2(mContext, LinearLayoutManager.HORIZONTAL, false)
    }
    var selectedTab = -1

    companion object {
        /**
         * If the tab list cannot be found, nothing is posted and the runnable is dropped.
         */
        fun postToTabs(fragment: VideoModelFragment, runnable: Runnable) {
            // 由于在网络请求回调中执行，因此绑定视图作为效果载体
            (fragment.findView(R.id.rv_tab) as RecyclerView?)?.post(runnable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_digital_model, container, false)
        firstResume = true
        return rootView
    }

    override fun onDestroyView() {
        // Detach the cached layout manager so the next view's tab list can take it.
        (findView(R.id.rv_tab) as RecyclerView?)?.layoutManager = null
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes of the same view return here, so listeners and the request are not set up
        // again.
        if (!firstResume) return
        
        (findView(R.id.srl_digital_model) as SwipeRefreshLayout)
            .setOnRefreshListener(
                ReloadListenerAdapter {
                    refreshAll()
                }
            )
        (findView(R.id.layout_change_orientation) as LinearLayout)
            .setOnClickListener(ClickListenerAdapter { view ->
                if (!TouchUtil.isFastClick()) return@ClickListenerAdapter
                if (view.id != R.id.layout_change_orientation) return@ClickListenerAdapter
                // "9:16" becomes "16:9" with the horizontal label; any other value becomes "9:16"
                // with the vertical label.
                orientation = if ("9:16" == orientation) {
                    "16:9"
                        .also {
                            (findView(R.id.tv_orientation) as TextView).text =
                                getString(R.string.tv_orientation_horizontal)
                        }
                } else {
                    "9:16"
                        .also {
                            (findView(R.id.tv_orientation) as TextView).text =
                                getString(R.string.tv_orientation_vertical)
                        }
                }
                // Requests the extra pager rebuild so pages are recreated with the new orientation
                // once the reload succeeds.
                needsRefresh = true
                refreshAll()
            })

        // A new, empty adapter for each created view; ShowListRunnable fills its groups later.
        tabAdapter = ModelGroupAdapter(mContext, ModelGroupSelectListener(this))

        (findView(R.id.rv_tab) as RecyclerView).layoutManager = centerLayoutManager
        (findView(R.id.rv_tab) as RecyclerView).adapter = tabAdapter

        (findView(R.id.srl_digital_model) as SwipeRefreshLayout).setOnRefreshListener(
            VideoModelRefreshListener(this)
        )

        (findView(R.id.vp_digital_model) as ViewPager2).registerOnPageChangeCallback(
            VideoModelPageListener(this)
        )
        // Initial load; GroupListCallback handles its result.
        refreshAll()

        firstResume = false
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.d(tag, "onViewStateRestored")
        // A fresh creation passes null and leaves the flag unchanged; only a restore from saved
        // state forces the pager rebuild.
        if (savedInstanceState == null) return

        needsRefresh = true
    }

    /**
     * 获取分组数据
     */
    fun refreshAll() {
        // Sends the filter as a JSON string; the result is delivered to GroupListCallback rather
        // than returned.
        HttpClient.getInstance().postJson("https://api.videoapp.example/digital-api/client/v2/secondListGroup", JSONObject().apply {
            put("groupType", 4)
            put("type", 5)
            put("themeFilter", CategoryItemBean().apply {
                themeType = 5
            })
        }.toJSONString(),
            GroupListCallback(this), -1
        )
    }

    /**
     * 分组信息获取回调
     */
    inner class GroupListCallback(val fragment: VideoModelFragment) : ResponseHandler() {
        /**
         * After the base handling, switches to the network-error layout on the UI thread.
         */
        override fun onFailure(err: String?) {
            super.onFailure(err)
            postToTabs(fragment, NetErrorRunnable(this))
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                val code = JsonUtil.castToInt(rst["code"])
                // Continues only when code is 0 or 200 and data is present; for example, code 500,
                // a missing code or null data posts StopRefreshRunnable, which stops the spinner
                // and leaves the current views as they are.
                if ((code == null || code.toInt() != 0) && (code == null || 200 != code.toInt()) || rst.getString(
                        "data"
                    ) == null
                ) {
                    postToTabs(fragment, StopRefreshRunnable(this))
                    return
                }
                postToTabs(fragment, ShowListRunnable(this, rst))
            } catch (e: Exception) {
                // An exception here is printed and no runnable is posted.
                e.printStackTrace()
            }
        }

        /**
         * 检索完毕之后展示数据
         */
        inner class ShowListRunnable(
            private val callback: GroupListCallback, private val rst: JSONObject
        ) : Runnable {
            override fun run() {
                // Turns the data string into ModelGroupBean items on the UI thread.
                val modelAry = JsonParser.parseArray(rst.getString("data"), ModelGroupBean::class.java)
                callback.fragment.apply {
                    tabAdapter?.apply {
                        // Replaces the groups instead of appending, so a reload does not duplicate
                        // tabs.
                        groups.clear()
                        groups.addAll(modelAry)
                    }
                    tabAdapter?.notifyDataSetChanged()
                    // Each successful load builds a new pager adapter, sized from the groups just
                    // set.
                    setupPager()
                    if (needsRefresh) {
                        setupPager()
                        needsRefresh = false
                    }

                    // 停止刷新
                    (findView(R.id.srl_digital_model) as SwipeRefreshLayout).apply {
                        // Pull-to-refresh is turned off once groups are shown; only
                        // StopRefreshRunnable and NetErrorRunnable turn it back on.
                        isEnabled = false
                        isRefreshing = false
                    }

                    // 隐藏无网络页面
                    findView(R.id.layout_net_err)!!.visibility = View.GONE

                    // An empty list hides both the tabs and the pager and shows the empty layout;
                    // a non-empty list does the reverse.
                    if (modelAry.isEmpty()) {
                        findView(R.id.layout_empty)!!.visibility = View.VISIBLE
                        findView(R.id.rv_tab)!!.visibility = View.GONE
                        findView(R.id.vp_digital_model)!!.visibility = View.GONE
                    } else {
                        findView(R.id.layout_empty)!!.visibility = View.GONE
                        findView(R.id.rv_tab)!!.visibility = View.VISIBLE
                        findView(R.id.vp_digital_model)!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * 停止刷新动画
         */
        inner class StopRefreshRunnable(private val callback: GroupListCallback) : Runnable {
            override fun run() {
                callback.fragment.apply {
                    // 停止刷新
                    (findView(R.id.srl_digital_model) as SwipeRefreshLayout).apply {
                        // Re-enabled so the user can pull again to retry after a rejected
                        // response.
                        isEnabled = true
                        isRefreshing = false
                    }
                }
            }
        }

        /**
         * 网络错误
         */
        inner class NetErrorRunnable(private val callback: GroupListCallback) : Runnable {
            override fun run() {
                callback.fragment.apply {
                    // 停止刷新
                    (findView(R.id.srl_digital_model) as SwipeRefreshLayout).apply {
                        isEnabled = true
                        isRefreshing = false
                    }

                    // 显示无网络页面
                    findView(R.id.layout_net_err)!!.visibility = View.VISIBLE
                    // Hides everything else so that only the error layout shows.
                    findView(R.id.layout_empty)!!.visibility = View.GONE
                    findView(R.id.vp_digital_model)!!.visibility = View.GONE
                    findView(R.id.rv_tab)!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a new FragmentStateAdapter on each call; its page count follows tabAdapter's groups
     * and is 0 when there is no adapter.
     */
    private fun setupPager() {
        (findView(R.id.vp_digital_model) as ViewPager2).adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount() = tabAdapter?.groups?.size ?: 0

                override fun createFragment(position: Int): Fragment = DigitalModelListFragment().apply {
                    arguments = Bundle().apply {
                        // Stamps the group with the orientation current when this page is created
                        // and passes it under INTENT_DIGITAL_CARD_GROUP; if the position has no
                        // group, the bundle stays empty.
                        tabAdapter?.groups?.get(position)?.apply {
                            mProportion = orientation
                            putSerializable("INTENT_DIGITAL_CARD_GROUP", this)
                        }
                    }
                }
            }
    }

    /**
     * 按id查找视图，并使用Map缓存id对应的View
     * @return id对应的View
     */
    fun findView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A non-null cached entry is returned at once. Example: the first call for rv_tab runs
        // findViewById and stores the result, and the second call returns the stored view.
        var view = viewCache!![id]
        if (view != null) return view

        // With no root view, returns null and caches nothing.
        view = (getView() ?: return null).findViewById<View>(id)
        // A null result is stored too, but it does not count as a hit, so the next call for that
        // id looks it up again.
        viewCache!![id] = view
        return view
    }
}

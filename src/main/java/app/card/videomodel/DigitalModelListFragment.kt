/*
 * Shows one model group's cards in a grid. Cards are fetched page by page from the card market
 * service and reloaded by a swipe, by the first resume or by a DIGITAL_MODEL_LIST notification.
 * onResume builds the grid and adapter once per view, then refreshList resets paging and calls
 * loadPage, which posts the request. MyzHttpCallback turns the reply into Runnables that
 * postToUiIfAdded runs on the UI thread. Those tasks merge records into modelGroup, copy them into
 * the adapter, switch between the list, empty and network-error layouts, and stop the spinner. The
 * reqLang flag is shared by all these steps to keep page requests from overlapping.
 */
package app.card.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreListBean
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient
import app.carousel.BaseFragment
import app.priterix.ui.PriteRixAdapter
import app.media.MediaUtil
import app.json.JsonParser
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

class DigitalModelListFragment : BaseFragment() {
    private var rootView: View? = null
    /**
     * Read from the INTENT_DIGITAL_CARD_GROUP argument on the first resume after the view is
     * created. While it is null, the grid, the adapter and the first load are skipped, and
     * loadPage sends no groupId or proportion.
     */
    private var partGroup: ModelGroupBean? = null
    var hasMore = false
    /**
     * Counts the pages applied since the last refresh. The next request asks for pageIndex + 1,
     * and a value of 0 means the next applied page replaces the list instead of extending it.
     */
    private var pageIndex = 0
    var adapter: PriteRixAdapter? = null
    /**
     * Set when a notification arrives while the fragment is not resumed, so the next onResume
     * refreshes once and clears it.
     */
    private var unreadWork = false
    /**
     * True from each onCreateView until the following onResume has wired up that view, so a
     * recreated view is set up again while plain resumes skip the setup.
     */
    private var reloadWork = true
    /**
     * All records applied since the last refresh, in page order. The adapter's cardList is
     * refilled from this list after every applied page.
     */
    val modelGroup = ArrayList<PriteRixStoreBean>()
    /**
     * Sent as the page size with every request, and also compared with a page's record count to
     * set hasMore.
     */
    val defPageSize = 10
    /**
     * True when no request is in flight. loadPage clears it, and the failure path or the UI task
     * sets it back. refreshList sets it too, so a refresh is never dropped.
     */
    private var reqLang = true

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_digital_model_list, group, false)
        rootView = inflate
        reloadWork = true
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters with hashCode, the same key onResume passed to addNotify.
        SiScript.removeNotify(hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clears the playing position and stops playback, so no card keeps playing while the
        // fragment is paused.
        adapter?.let {
            it.playingPosition = -1
            it.notifyDataSetChanged()
            it.playVideo(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after the view was created, the grid, the adapter and the
        // notification are set up once. Later resumes only catch up on a notification missed while
        // paused.
        if (reloadWork) {
            if (arguments != null && requireArguments().containsKey("INTENT_DIGITAL_CARD_GROUP")) {
                this.partGroup = arguments!!.getSerializable("INTENT_DIGITAL_CARD_GROUP") as ModelGroupBean
            }
            if (this.partGroup != null) {
                // Groups whose width is at least their height use one column, others two
                val spanCount: Int = try {
                    val groupModel = partGroup!!.mProportion
                    val arrData = if (null != groupModel) groupModel.split(":") else null
                    // For example, "16:9" gives 16 >= 9 and one column, while "9:16" gives two. A
                    // null proportion also gives two, and text with no colon or with non-numbers
                    // throws and falls back to two.
                    if (arrData != null && arrData[0].toInt() >= arrData[1].toInt()) 1 else 2
                } catch (e: Exception) {
                    2
                }
                (requireView().findViewById<RecyclerView>(R.id.rv_card)).layoutManager = GridLayoutManager(mContext, spanCount)
                (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_digital_model)).setOnRefreshListener { refreshList() }
                // A new adapter is made on each setup, so an earlier view's adapter is not reused.
                adapter = PriteRixAdapter(mContext, lifecycle, StoreItemListener(this))
                (requireView().findViewById<RecyclerView>(R.id.rv_card)).adapter = adapter
                refreshList()
            }
            // Registered under this fragment's hashCode. A notification refreshes at once when the
            // fragment is resumed, and is otherwise deferred through unreadWork.
            SiScript.addNotify(hashCode(), NotifyBean(requireView().findViewById<SwipeRefreshLayout>(R.id.srl_digital_model), NotifyEnum.DIGITAL_MODEL_LIST) { _ ->
                if (isResumed) {
                    refreshList()
                } else {
                    unreadWork = true
                }
            })
            reloadWork = false
        } else {
            if (unreadWork) {
                refreshList()
                unreadWork = false
            }
        }
        // Runs on every resume so the cards rebind after onPause cleared the playing position.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Restarts from the first page and stops playback before the spinner is shown. A further page
     * still in flight does not hold the refresh back.
     */
    fun refreshList() {
        hasMore = false
        pageIndex = 0
        reqLang = true
        if (null != adapter) {
            adapter!!.playingPosition = -1
            adapter!!.playVideo(null)
        }
        (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_digital_model)).isRefreshing = true
        // After the first reply clears modelGroup to size 0, the check index == size - 1 becomes
        // -1 == -1, so passing -1 lets the first page through.
        loadPage(-1)
    }

    fun loadPage(n: Int) {
        // While a request is in flight, further calls are dropped, except a refresh, which frees the
        // guard first. The running request's stop task still turns the spinner off.
        if (!reqLang) {
            return
        }
        reqLang = false
        val params = JSONObject()
        params["themeType"] = 5
        if (partGroup != null) {
            params["groupId"] = partGroup!!.id
            params["proportion"] = partGroup!!.mProportion
        }
        // Server pages are 1-based: pageIndex 0 requests page 1, and pageIndex 2 requests page 3.
        params["page"] = pageIndex + 1
        params["size"] = defPageSize
        params["corpId"] = MediaUtil.getUserInfo().corpId
        // The reply arrives in MyzHttpCallback, which carries n back as the index checked before
        // the page is applied.
        HttpClient.getInstance().postJson("https://service.example/prompter-manager/card/themeMarketList", params.toJSONString(), MyzHttpCallback(n), -1)
    }

    private inner class MyzHttpCallback internal constructor(private val index: Int) : ResponseHandler() {
        override fun onFailure(str: String) {
            super.onFailure(str)
            postToUiIfAdded(this@DigitalModelListFragment, ModelLoadErrorTask(this@DigitalModelListFragment))
            // Freed here directly because ModelLoadErrorTask does not reset the guard.
            reqLang = true
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                try {
                    val code = JsonUtil.toInteger(rst["code"])
                    val msg = rst.getString("message")
                    // A page is applied only when code is 0 or 200 and data is present. Any other
                    // reply posts type 1 with the server message, which is shown as a toast.
                    if ((code != null && code == 0 || code != null && 200 == code) && rst.getString("data") != null) {
                        postToUiIfAdded(this@DigitalModelListFragment, ModelLoadUpdateTask(this@DigitalModelListFragment, index, 0, rst))
                    } else {
                        postToUiIfAdded(this@DigitalModelListFragment, ModelLoadUpdateTask(this@DigitalModelListFragment, index, 1, msg))
                    }
                } catch (e: Exception) {
                    // If reading the reply fails, no update task will free the guard, so it is
                    // freed here. The stop task below is still posted.
                    reqLang = true
                    e.printStackTrace()
                }
            } catch (th: Throwable) {
                // Errors that are not Exceptions still stop the spinner before they are rethrown.
                // Normal completion posts the same stop task below.
                postToUiIfAdded(this@DigitalModelListFragment, ModelLoadStopTask(this@DigitalModelListFragment))
                throw th
            }
            postToUiIfAdded(this@DigitalModelListFragment, ModelLoadStopTask(this@DigitalModelListFragment))
        }

        /**
         * Applies one reply on the UI thread. Type 0 carries the JSON reply and type 1 the server
         * message, and onSuccess creates only these two types.
         */
        private inner class ModelLoadUpdateTask internal constructor(private val f: DigitalModelListFragment, private val index: Int, private val type: Int, private val obj: Any?) : Runnable {
            override fun run() {
                when (type) {
                    0 -> {
                        val json = obj as JSONObject
                        val listBean = JsonParser.parseObject(json.getString("data"), PriteRixStoreListBean::class.java)
                        synchronized(f.modelGroup) {
                            // The first page after a refresh replaces the list instead of
                            // extending it.
                            if (f.pageIndex == 0) {
                                f.modelGroup.clear()
                            }
                            // Only apply a page that continues the current list
                            if (index == f.modelGroup.size - 1) {
                                val list = listBean.records
                                if (list != null) {
                                    f.hasMore = list.size < f.defPageSize
                                    f.modelGroup.addAll(list)
                                    if (null != f.adapter) {
                                        f.adapter!!.aspectRatio = f.partGroup?.mProportion ?: "9:16"
                                    }
                                    if (null != f.adapter) {
                                        // The adapter holds its own list, so it is cleared and
                                        // refilled from modelGroup to match after each page.
                                        f.adapter!!.cardList.clear()
                                        f.adapter!!.cardList.addAll(f.modelGroup)
                                    }
                                    f.adapter?.notifyDataSetChanged()
                                    // Advanced only when the reply held a records list.
                                    f.pageIndex++
                                }
                                // An empty result shows the empty layout, otherwise the grid is
                                // shown; either way an earlier network error is hidden.
                                if (f.modelGroup.size == 0) {
                                    (f.requireView().findViewById<LinearLayout>(R.id.layout_net_err)).visibility = View.GONE
                                    (f.requireView().findViewById<LinearLayout>(R.id.layout_empty)).visibility = View.VISIBLE
                                    (f.requireView().findViewById<RecyclerView>(R.id.rv_card)).visibility = View.GONE
                                } else {
                                    (f.requireView().findViewById<LinearLayout>(R.id.layout_net_err)).visibility = View.GONE
                                    (f.requireView().findViewById<LinearLayout>(R.id.layout_empty)).visibility = View.GONE
                                    (f.requireView().findViewById<RecyclerView>(R.id.rv_card)).visibility = View.VISIBLE
                                }
                            }
                        }
                        // The guard is freed even when the page was skipped because its index did
                        // not match.
                        f.reqLang = true
                    }
                    1 -> {
                        // obj is the server message here, and it may be null.
                        MediaUtil.showToast(obj as String?)
                        f.reqLang = true
                    }
                    else -> {
                        throw NullPointerException()
                    }
                }
            }
        }

        /**
         * Stops the spinner after a failed request. The network-error layout replaces the grid
         * only when nothing has loaded yet, otherwise the earlier pages stay visible.
         */
        private inner class ModelLoadErrorTask internal constructor(private val f: DigitalModelListFragment) : Runnable {
            override fun run() {
                (f.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_digital_model)).isRefreshing = false
                if (f.modelGroup.size == 0) {
                    (f.requireView().findViewById<LinearLayout>(R.id.layout_net_err)).visibility = View.VISIBLE
                    (f.requireView().findViewById<LinearLayout>(R.id.layout_empty)).visibility = View.GONE
                    (f.requireView().findViewById<RecyclerView>(R.id.rv_card)).visibility = View.GONE
                } else {
                    (f.requireView().findViewById<LinearLayout>(R.id.layout_net_err)).visibility = View.GONE
                    (f.requireView().findViewById<LinearLayout>(R.id.layout_empty)).visibility = View.GONE
                    (f.requireView().findViewById<RecyclerView>(R.id.rv_card)).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Posted after every success reply, whether or not the page was applied.
         */
        private inner class ModelLoadStopTask internal constructor(private val f: DigitalModelListFragment) : Runnable {
            override fun run() {
                (f.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_digital_model)).isRefreshing = false
            }
        }
    }

    companion object {
        const val INITIAL_PAGE = 0

        fun postToUiIfAdded(fragment: DigitalModelListFragment, runnable: Runnable) {
            // requireActivity throws once the fragment is detached, so results arriving after that
            // are dropped and the request guard is freed here instead.
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread(runnable)
            } else {
                fragment.reqLang = true
            }
        }
    }
}

/*
 * Loads the card templates of one group page by page and shows them with pull-to-refresh, an empty
 * view and a network-error view. Setup runs in onResume once per created view: it reads the group
 * from the arguments, wires the refresh listener and adapter, and registers a DIGITAL_CARD notify
 * that reloads the list. refresh resets paging and calls loadMore(-1). PageCallback applies a page
 * only if the list still ends where the request was made, then copies storeCards into the adapter.
 * onPause stops the preview, and onDestroyView drops the notify registered under hashCode().
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.ModelGroupBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreListBean
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.fragment.card.PriteRixRefreshRef
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.ApiClient
import app.callback2.Callback
import app.card.adapter.PriteRixAdapter
import app.carousel.BaseFragment
import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * 数字名片 - 一个分组下的卡片模板列表，分页加载
 */
class CardGroupFragment : BaseFragment() {
    private var group: ModelGroupBean? = null
    /**
     * Counts the pages applied so far. While it is 0, the next successful result replaces the list
     * instead of extending it.
     */
    private var pageIndex = 0
    /**
     * Set again in onCreateView so that a recreated view gets its setup at the next onResume. It
     * is cleared after setup so later resumes don't register a second notify.
     */
    private var needsInit = true

    val storeCards = ArrayList<PriteRixStoreBean>()
    var storeAdapter: PriteRixAdapter? = null
    var buyManager: BuyPriteRixTimeManager? = null
    /**
     * Set from the size of the last applied page and cleared by refresh.
     */
    var noMoreData = false

    /**
     * Page size; the next page is asked for only when the list holds at least this many cards.
     */
    val loadThreshold = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        needsInit = true
        return inflater.cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.fragment_card_group, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            // The key must match the one the caller stored the group under. A missing group sends
            // a null groupId.
            group = arguments?.getSerializable("INTENT_DIGITAL_CARD_GROUP") as ModelGroupBean?
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card)
            refreshLayout.setOnRefreshListener(RefreshAction(PriteRixRefreshRef(this)))
            storeAdapter = PriteRixAdapter(mContext, lifecycle, StoreCardAdapterListener(this))
            requireView().findViewById<RecyclerView>(R.id.rv_card).adapter = storeAdapter
            // A bought card changes its lock state, so the list is loaded again.
            SiScript.addNotify(hashCode(), NotifyBean(refreshLayout, NotifyEnum.DIGITAL_CARD, Callback { refresh() }))
            refresh()
            // Cleared only after refresh() has run, so the first load starts with the adapter
            // already in place.
            needsInit = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops the preview that is playing.
        storeAdapter?.playingPosition = -1
        // Redraws the rows so none keeps its playing state after playingPosition is reset.
        storeAdapter?.notifyDataSetChanged()
        storeAdapter?.playVideo(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SiScript.removeNotify(hashCode())
    }

    /**
     * Starts again from the first page; -1 matches the emptied list in the result.
     */
    fun refresh() {
        noMoreData = false
        pageIndex = 0
        // Reset here as well, because the list is about to be replaced.
        storeAdapter?.playingPosition = -1
        storeAdapter?.playVideo(null)
        // Shows the spinner at once. showState hides it again on success or failure.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_card)?.isRefreshing = true
        // -1 matches the cleared list: with pageIndex 0 the callback empties storeCards, so
        // storeCards.size - 1 is 0 - 1 = -1.
        loadMore(-1)
    }

    /**
     * Loads the page after pageIndex; the result is applied only while the list still ends at
     * position.
     */
    fun loadMore(position: Int) {
        val json = JSONObject()
        json["themeType"] = 3
        json["functionType"] = 2
        json["groupId"] = group?.id
        // Pages are counted from 1, so pageIndex 0 asks for page 1 and pageIndex 2 asks for page
        // 3.
        json["page"] = pageIndex + 1
        json["size"] = loadThreshold
        json["corpId"] = MediaUtil.getUserInfo().corpId
        ApiClient.getInstance().postJson(
            "https://api.example/prompter-manager/card/themeMarketList",
            json.toJSONString(), PageCallback(position), -1
        )
    }

    private fun showState() {
        // The answer can arrive after the view is gone. Nothing is then updated.
        val root = view ?: return
        root.findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
        // The empty view and the list are exclusive: the empty view is shown only when no cards
        // are held.
        root.findViewById<View>(R.id.layout_empty).visibility = if (storeCards.isEmpty()) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.rv_card).visibility = if (storeCards.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class PageCallback(private val position: Int) : ResponseHandler() {
        override fun onSuccess(rst: JSONObject) {
            // Both 0 and 200 count as success. Any other code, or a missing data field, leaves
            // page null and shows the server's message.
            val code = JsonUtil.toInteger(rst["code"])
            val data = rst.getString("data")
            // Parsing runs on the callback's thread. Only the view changes are posted to the main
            // thread.
            val page = if ((code == 0 || code == 200) && data != null) {
                JsonParser.parseObject(data, PriteRixStoreListBean::class.java)
            } else null
            // If the view is already gone, nothing is posted, not even showState.
            view?.post {
                if (page == null) {
                    MediaUtil.showToast(rst.getString("message"))
                } else {
                    // Clearing comes before the position check, so a refresh result always empties
                    // the list first.
                    if (pageIndex == 0) storeCards.clear()
                    // Skips a stale page. For example, a request made at position 9 with 10 cards
                    // held is applied only if the list still has 10 cards. If a refresh has
                    // emptied it in between, 9 no longer equals the last index and the page is
                    // dropped.
                    if (position == storeCards.size - 1) {
                        val records = page.records ?: emptyList()
                        // For example, 7 records against a threshold of 10 marks the end, while
                        // exactly 10 records still allows another request.
                        noMoreData = records.size < loadThreshold
                        storeCards.addAll(records)
                        pageIndex++
                        storeAdapter?.cards?.clear()
                        storeAdapter?.cards?.addAll(storeCards)
                        storeAdapter?.notifyDataSetChanged()
                    }
                    // A successful answer hides the error view even if the page was skipped as
                    // stale.
                    view?.findViewById<View>(R.id.layout_net_err)?.visibility = View.GONE
                }
                // Runs for both toast and data outcomes, so the spinner always stops.
                showState()
            }
        }

        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            view?.post {
                showState()
                // The error view appears only when there is nothing to show. Cards already loaded
                // stay visible after a failed page.
                view?.findViewById<View>(R.id.layout_net_err)?.visibility = if (storeCards.isEmpty()) View.VISIBLE else View.GONE
                view?.findViewById<View>(R.id.layout_empty)?.visibility = View.GONE
            }
        }
    }
}

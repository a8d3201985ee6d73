/*
 * Shows the user's cards in a pull-to-refresh list, fetched from the server one page at a time. On
 * the first onResume it wires the title, the refresh gesture, the store button and the adapter,
 * then requests the first page. The refresh gesture resets the paging state and requests again.
 * Replies reach CardListCallback, which posts to the SwipeRefreshLayout before it touches cards,
 * the adapter or view visibility. pageIndex and cards are shared between the request side and the
 * callback, so each fresh load resets pageIndex before calling loadCards.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import ai.cyvato.si_script.bean.card.DigitalMyCardListBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.callback.HttpClient
import app.callback.HttpClient.HttpCallback
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.adapter.CardAdapter
import app.login.util.TouchUtil as ClickThrottle
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils
import app.media.MediaUtil

/**
 * 卡片列表
 */
class MyCardListActivity : BaseActivity() {
    /**
     * Zero-based; the request sends pageIndex + 1, so START_PAGE 0 asks the server for page 1.
     */
    private var pageIndex = START_PAGE
    private var lastPage = false
    /**
     * Accumulated list given to the adapter; it is cleared only when a reply arrives while
     * pageIndex is still START_PAGE.
     */
    private val cards = ArrayList<DigitalMyCardBean>()
    private var adapter: CardAdapter? = null
    /**
     * Set in onCreate and cleared after the first onResume, so the listeners and adapter are
     * created once per instance and later resumes do not refetch.
     */
    private var needsReload = true
    /**
     * Sent as the request size and compared with the returned record count to set lastPage.
     */
    private val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_card_list)
        needsReload = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.d(TAG, "onViewStateRestored")
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(this::finish)
            // Resetting pageIndex first makes the reply clear the old list instead of appending to
            // it.
            findViewById<SwipeRefreshLayout>(R.id.srl_card).setOnRefreshListener {
                lastPage = false
                pageIndex = START_PAGE
                loadCards(-1)
            }

            // ClickThrottle.canClick() keeps rapid taps from opening several store screens.
            findViewById<TextView>(R.id.tv_card_store).setOnClickListener { view ->
                if (ClickThrottle.canClick() && view.id == R.id.tv_card_store) {
                    startActivity(Intent(mContext, CardListActivity::class.java))
                }
            }

            adapter = CardAdapter(mContext, lifecycle, null)
            findViewById<RecyclerView>(R.id.rv_card).adapter = adapter

            lastPage = false
            pageIndex = START_PAGE
            loadCards(-1)

            needsReload = false
        }
    }

    /**
     * startIndex goes to the callback, which accepts the reply only when it equals cards.size - 1.
     * With -1, a first-page reply clears cards to size 0, so -1 matches and the records are
     * appended.
     */
    private fun loadCards(startIndex: Int) {
        val hc = HttpClient.getInstance()
        val jo = JSONObject()

        jo["page"] = pageIndex + 1
        jo["size"] = pageSize
        jo["corpId"] = MediaUtil.getUserInfo().corpId

        hc.post("https://hwvshow.cyvato.ai/guiyu-prompter-manager/card/themePrivateList", jo.toJSONString()
                , CardListCallback(startIndex), -1)
    }

    inner class CardListCallback(private val startIndex: Int) : ApiCallback() {
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = TypeUtils.castToInt(rst.get("code"))
                rst.getString("message")

                // Accepts code 0 or 200 with a non-null data field. Any other reply skips the
                // update, but the finally block still stops the spinner.
                if (((code != null && code == 0) || (code == 200)) && rst.getString("data") != null) {
                    postOnSwipeLayout(this@MyCardListActivity) {
                        val kcrb = JSON.parseObject(rst.getString("data"), DigitalMyCardListBean::class.java)
                        synchronized(cards) {
                            if (pageIndex == START_PAGE) {
                                cards.clear()
                            }
                            if (startIndex == (cards.size - 1)) {
                                kcrb.records?.let {
                                    cards += it
                                    // Fewer records than pageSize, for example 7 of 10, marks
                                    // lastPage. pageIndex then advances, so the next request asks
                                    // for the following page.
                                    lastPage = it.size < pageSize
                                    pageIndex++
                                    adapter?.setCards(cards)
                                    adapter?.notifyDataSetChanged()
                                    findViewById<View>(R.id.layout_net_err).visibility = View.GONE
                                    // An empty result shows the empty layout in place of the list.
                                    findViewById<View>(R.id.layout_empty)?.visibility = if (cards.size == 0) View.VISIBLE else View.GONE
                                    findViewById<RecyclerView>(R.id.rv_card)?.visibility = if (cards.size == 0) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                // Runs after success, a rejected code or a parse exception, so the refresh
                // indicator is always stopped.
                postOnSwipeLayout(this@MyCardListActivity) {
                    findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
                }
            }
        }

        override fun onFailure(errMsg: String) {
            super.onFailure(errMsg)
            postOnSwipeLayout(this@MyCardListActivity) {
                findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
                // The error layout appears only when nothing is loaded yet; cards that are already
                // shown stay visible.
                findViewById<View>(R.id.layout_net_err).visibility = if (cards.size == 0) View.VISIBLE else View.GONE
                findViewById<View>(R.id.layout_empty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_card).visibility = if (cards.size == 0) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        const val START_PAGE = 0

        /**
         * view.post runs the block on the UI thread. If the layout is not found, the ?. call skips
         * the block entirely.
         */
        fun postOnSwipeLayout(activity: MyCardListActivity, runnable: Runnable) {
            activity.findViewById<SwipeRefreshLayout>(R.id.srl_card)?.post(runnable)
        }
    }
}

/*
 * Shows the user's private cards in a paged, pull-to-refresh list and lets them pick one to
 * continue with, or sends them elsewhere when none exist. The first onResume wires the listeners,
 * attaches the adapter and calls loadPage. Each response reaches CardListCallback, which queues
 * its work onto the SwipeRefreshLayout; that work updates the shared cards, pageIndex and
 * noMoreData under a lock on cards and copies them into the adapter. The button text set there
 * decides what the action button does next.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import ai.cyvato.si_script.bean.card.DigitalMyCardListBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient
import app.card.adapter.CardListAdapter
import app.login.util.TouchUtil as ClickThrottle
import app.media.MediaUtil as ToastUtil
import com.alibaba.fastjson.JSONObject
import app.json.util.JsonUtil
import app.json.util.JsonUtil as ValueParser

class ChooseMyCardListActivity : BaseActivity() {
    private var pageIndex: Int = 0
    private var pageSize: Int = 10
    private var noMoreData: Boolean = false
    private val cards = ArrayList<DigitalMyCardBean>()
    private var viewCache = hashMapOf<Int, View?>()
    /**
     * Each id is looked up once and kept in viewCache; a stored null counts as a miss, so that
     * lookup is repeated. The cast to T is unchecked.
     */
    private fun <T : View> findViewCached(viewId: Int): T? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache[viewId] = view
        }
        return view as T?
    }
    private  var adapter: CardListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_my_card_list)
        needsLoad=true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.d(TAG,"onViewStateRestored")
    }

    var needsLoad=true
    /**
     * Setup runs only while needsLoad is true and clears it, so later resumes keep the listeners,
     * adapter and loaded list.
     */
    override fun onResume() {
        super.onResume()
        if (needsLoad){
            findViewCached<GeneralTitleLayout>(R.id.layout_title)!!?.setClickListener {
                finish()
            }
            // A pull restarts from page zero with requestId -1.
            findViewCached<SwipeRefreshLayout>(R.id.srl_card)!!?.setOnRefreshListener {
                noMoreData = false
                pageIndex = 0
                loadPage(-1)
            }
            // Which path runs depends on the button text, which the success callback sets to
            // tv_go_to_make only when at least one card is loaded.
            findViewCached<TextView>(R.id.tv_make_now)!!?.setOnClickListener { v ->
                if ( ClickThrottle.isClickAllowed()){
                    if (v.id == R.id.tv_make_now){
                        //判断是否已有卡片  前往制作/选择卡片
                        if (getString(R.string.tv_go_to_make)==(findViewCached<TextView>(R.id.tv_make_now)!!?.text.toString())){
                            //使用按钮功能
                            if (adapter!=null  &&adapter!!.selectedCard!=null){
                                CardCreateActivity.myCreate(mContext,adapter!!.selectedCard!!)
                            } else {
                                ToastUtil.showToast(getString(R.string.tv_card_choose_one_card))
                            }
                        }else{
                            //前往创建卡片
                            startActivity(Intent(mContext,CardListActivity::class.java))
                            finish()
                        }
                    }
                }
            }
            adapter = CardListAdapter(mContext)
            findViewCached<RecyclerView>(R.id.rv_card)!!?.adapter = adapter
            noMoreData = false
            pageIndex = 0
            loadPage(-1)
            needsLoad=false
        }

    }
    fun loadPage(requestId: Int){
        val params = JSONObject()
        // The server counts pages from one and pageIndex from zero; for example, pageIndex 0
        // requests page 1.
        params.put("page", pageIndex+1)
        params.put("size", pageSize)
        params.put("themeType", 3)
        params.put("functionType", 2)
        HttpClient.getInstance().post("https://api.example/prompter-manager/card/themePrivateList", params.toJSONString(), CardListCallback(requestId),-1)
    }
    
    inner class CardListCallback(val requestId: Int) :ApiCallback(){
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = ValueParser.toInteger(rst["code"])
                rst.getString("message")
                // A code of 0 or 200 with a data field counts as success; otherwise nothing is
                // applied, but the finally block still stops the spinner.
                if ((code?.toInt()==0 || (code?.toInt() == 200)) && rst.getString("data")!=null){
                    // View.post runs the block on the main thread; it is dropped if the layout is
                    // not found.
                    postToRefreshLayout(this@ChooseMyCardListActivity, runnable = Runnable {
                        val data = JsonUtil.fromJson(rst.getString("data"), DigitalMyCardListBean::class.java)
                        synchronized(cards, {
                            // For page zero the list is cleared, so cards.size-1 is -1 and matches
                            // the -1 passed by onResume and the refresh listener.
                            if (pageIndex==0){
                                cards.clear()
                            }
                            // only the request issued for the current list state is applied
                            if (requestId==cards.size-1){
                                // A null records field leaves paging and views unchanged.
                                if (data.records!=null){
                                    cards.addAll(data.records!!)
                                    // For example, 7 records against pageSize 10 sets noMoreData,
                                    // while exactly 10 leaves it false.
                                    noMoreData = data.records!!.size<pageSize
                                    pageIndex++
                                    adapter?.let {
                                        // The adapter is rebuilt from the full cards list, and its
                                        // selection is reset to the first card when any exist, so
                                        // the action button has a default choice.
                                        it.dataList.clear()
                                        it.selectedCard = null
                                        it.dataList.addAll(cards)
                                    }
                                    if (cards.size>0){
                                        adapter?.selectedCard=cards[0]
                                    }
                                    adapter?.notifyDataSetChanged()
                                    // The click listener compares the button against this text.
                                    findViewCached<TextView>(R.id.tv_make_now)?.setText(getString(if (cards.size==0) R.string.tv_card_store else R.string.tv_go_to_make))
                                    findViewCached<LinearLayout>(R.id.layout_net_err)!!.visibility = View.GONE
                                    // Exactly one of layout_empty and rv_card is visible,
                                    // depending on whether any cards are loaded.
                                    findViewCached<LinearLayout>(R.id.layout_empty)?.visibility = if (cards.size==0) View.VISIBLE else View.GONE
                                    findViewCached<ViewGroup>(R.id.rv_card)?.visibility=if (cards.size==0) View.GONE else View.VISIBLE
                                }
                            }
                        })
                    })
                }
            } catch (e: Exception){
                // Parse or view errors are only printed, and the list keeps its earlier state.
                e.printStackTrace()
            } finally {
                // This runs after every success response, whether or not it was applied, so the
                // spinner is always stopped.
                postToRefreshLayout(this@ChooseMyCardListActivity, runnable = Runnable {
                    findViewCached<SwipeRefreshLayout>(R.id.srl_card)!!.isRefreshing=false
                })
            }
        }
        override fun onFailure(msg: String) {
            runOnUiThread { findViewCached<SwipeRefreshLayout>(R.id.srl_card)?.isRefreshing = false }
            postToRefreshLayout(this@ChooseMyCardListActivity, runnable = Runnable {
                findViewCached<SwipeRefreshLayout>(R.id.srl_card)!!.isRefreshing=false
                // The error view appears only when no cards are loaded. If cards are already
                // shown, a failed refresh keeps the old list and hides the empty view.
                findViewCached<LinearLayout>(R.id.layout_net_err)!!.visibility = if (cards.size==0) View.VISIBLE else View.GONE
                findViewCached<LinearLayout>(R.id.layout_empty)?.visibility = View.GONE
                findViewCached<ViewGroup>(R.id.rv_card)?.visibility =if (cards.size==0) View.GONE else View.VISIBLE
            })
        }
    }
    
    companion object{
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun postToRefreshLayout(activity: ChooseMyCardListActivity, runnable: Runnable){
            // Because of the safe call, the runnable is never run when the view is absent.
            activity.findViewCached<SwipeRefreshLayout>(R.id.srl_card)?.post(runnable)
        }
    }
}

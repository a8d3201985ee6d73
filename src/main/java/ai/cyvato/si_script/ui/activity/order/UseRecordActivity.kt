/*
 * Shows a paged list of consumption records fetched from a remote endpoint, with pull-to-refresh
 * and an empty or network-error panel shown in place of the list. onResume wires the title, the
 * refresh gesture and the adapter once, then calls refresh, which resets paging and calls loadPage
 * with index -1. loadPage posts the request with a RecordCallback, whose handlers post their view
 * updates onto the SwipeRefreshLayout. A page is merged into records only if its index still
 * matches the last record position, and the adapter's list is then rebuilt from records.
 */
package ai.cyvato.si_script.ui.activity.order

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.TimeConsumeBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil
import app.order.list.UseRecordAdapter
import app.order.listener.UseRecordListener
import app.order.listener.UseRecordRefreshListener
import app.order.listener.UseRecordTitleBackListener
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSONObject

// This activity is used to display the user's usage record.
class UseRecordActivity : BaseActivity() {

    var mIsBottom : Boolean = false // Whether the last page has been loaded.
    /**
     * Number of pages applied so far; it advances only when a response is merged into records.
     */
    private var pageNum : Int = 0
    /**
     * Lets the view setup in onResume run on the first resume only, not on later resumes.
     */
    private var needInit : Boolean = true
    /**
     * Master list of loaded records and the lock for every merge; its size decides whether the
     * list, empty or error panel shows.
     */
    val records : MutableList<TimeConsumeBean> = mutableListOf<TimeConsumeBean>()
    private var adapter: UseRecordAdapter? = null
    /**
     * Page size sent as pageSize; a reply with fewer items than this sets mIsBottom.
     */
    var mSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_record)
        setStatueBarMode(false)
        needInit = true
    }

    override fun onResume() {
        super.onResume()
        if (needInit) {
            findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(UseRecordTitleBackListener{
                finish()
            })
            findViewById<SwipeRefreshLayout>(R.id.srl_use_record).setOnRefreshListener(UseRecordRefreshListener{
                refresh()
            })
            // The adapter is created only here, so the adapter?. calls in the callback do nothing
            // before the first resume.
            adapter = UseRecordAdapter(mContext, UseRecordListener(this))
            findViewById<RecyclerView>(R.id.rv_use_record).setAdapter(adapter)
            refresh()
            needInit = false
        }
    }

    fun refresh(){
        mIsBottom = false //Reset the bottom flag.
        pageNum = 0 //Reset the page number.
        // Index -1 pairs with the check in RecordCallback: once pageNum 0 has cleared records,
        // records.size - 1 is -1, so the first-page reply is accepted.
        loadPage(-1)
    }

    fun loadPage(index: Int){
        //Send request data.
        val json = JSONObject()
        json["pageSize"] = mSize //Set the pagination parameters.
        json["pageNum"] = pageNum + 1 //The first request asks for page 1.
        json["corpId"] = MediaUtil.getUserInfo().corpId
        // accountId is added when accountType is 2 or a login is reported; otherwise only corpId
        // identifies the caller.
        if (MediaUtil.getUserInfo().accountType == 2 || MediaUtil.isLoggedIn()){
            json["accountId"] = MediaUtil.getUserInfo().userId
        }
        json["type"] = "次数"
        ApiClient.getInstance().postJson(
            "https://api.example/biz-api/client/consumptionRecord",
            json.toJSONString(),
            RecordCallback(index),
            -1)

    }

    /**
     * Carries the index the load started with, so a reply can be matched against the list it was
     * meant to extend.
     */
    inner class RecordCallback constructor(private val index : Int) : ApiCallback(){
        override fun onFailure(message: String) {
            runOnUiThread(NetFailToaster(this))
            // The error panel shows only when nothing is loaded yet, so a failed later page keeps
            // the existing list on screen.
            findViewById<SwipeRefreshLayout>(R.id.srl_use_record)?.post {
                findViewById<SwipeRefreshLayout>(R.id.srl_use_record).isRefreshing = false
                findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                    if (records.size == 0) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_use_record).visibility =
                    if (records.size == 0) View.GONE else View.VISIBLE
            }
        }

        @SuppressLint("SimpleDateFormat")
        override fun onSuccess(rst : JSONObject){
            try {
                // Success needs code 0 or 200 and a non-null object field; anything else falls
                // through to the toast with the server message.
                val code = JsonUtil.toInteger(rst.get("code"))
                val msg = rst.getString("message")
                if ((code?.toInt() == 0 || 200 == code?.toInt()) && null != rst.getString("object")) {
                    // A totalCount of 0 runs the same merge with an empty list, which sets
                    // mIsBottom because 0 < mSize.
                    if (rst.getIntValue("totalCount") == 0) {
                        findViewById<SwipeRefreshLayout>(R.id.srl_use_record)?.post {
                            val timeConsumeBeans = mutableListOf<TimeConsumeBean>()
                            synchronized(records) {
                                // For a first page, old records are dropped before the index
                                // check, so a refresh replaces the list rather than appending to
                                // it.
                                if (pageNum == 0) {
                                    records.clear()
                                }
                                // Stale-reply guard: with 10 records loaded, only a load started
                                // with index 9 is merged; any other reply returns before pageNum
                                // or records change.
                                if (index != records.size - 1) {
                                    return@post
                                }
                                mIsBottom = timeConsumeBeans.size < mSize
                                pageNum++
                                records.addAll(timeConsumeBeans)
                                // The adapter's list is cleared, refilled from records and redrawn
                                // in full.
                                adapter?.records?.clear()
                                adapter?.records?.addAll(records)
                                adapter?.notifyDataSetChanged()
                                findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.layout_empty).visibility =
                                    if (records.size == 0) View.VISIBLE else View.GONE
                                findViewById<RecyclerView>(R.id.rv_use_record).visibility =
                                    if (records.size == 0) View.GONE else View.VISIBLE
                            }
                        }
                    } else {
                        // Parse the records from the "object" field.
                        val timeConsumeList = JsonParser.parseList(rst.getString("object"), TimeConsumeBean::class.java)
                        findViewById<SwipeRefreshLayout>(R.id.srl_use_record)?.post {
                            synchronized(records) {
                                if (pageNum == 0) {
                                    records.clear()
                                }
                                if (index != records.size - 1) {
                                    return@post
                                }
                                // For example, 7 items against mSize 10 marks the last page, while
                                // a full page of 10 leaves mIsBottom false.
                                mIsBottom = timeConsumeList.size < mSize
                                pageNum++
                                records.addAll(timeConsumeList)
                                adapter?.records?.clear()
                                adapter?.records?.addAll(records.toMutableList())
                                adapter?.notifyDataSetChanged()
                                findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.layout_empty).visibility =
                                    if (records.size == 0) View.VISIBLE else View.GONE
                                findViewById<RecyclerView>(R.id.rv_use_record).visibility =
                                    if (records.size == 0) View.GONE else View.VISIBLE
                            }
                        }
                    }
                } else {
                    // For a rejected code, only the message is toasted; the list and panels stay
                    // as they are.
                    findViewById<SwipeRefreshLayout>(R.id.srl_use_record)?.post {
                        MediaUtil.showToast(msg)
                    }
                }
            } catch (e : Exception){
                // Parse or field errors are only logged; the finally block still stops the
                // spinner.
                e.printStackTrace()
            } finally {
                // Queued after any update posted above, so the spinner stops after the list
                // changes, whether the reply succeeded, was rejected or threw.
                findViewById<SwipeRefreshLayout>(R.id.srl_use_record)?.post {
                    findViewById<SwipeRefreshLayout>(R.id.srl_use_record).isRefreshing = false
                }
            }
        }
    }
}

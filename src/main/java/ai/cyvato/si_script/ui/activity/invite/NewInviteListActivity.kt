/*
 * Shows a paged list of invited agents, with pull-to-refresh and a highlighted total count. The
 * first onResume sets up the title, adapter and refresh listener, resets paging and calls
 * loadPage(-1). loadPage posts the page number and size as JSON. InviteListCallback parses the
 * reply and updates mTotalSize, agents, page and isLastPage, taking the lock on agents for the
 * list and paging changes. refreshUi then runs on the UI thread, copies agents into the adapter
 * and redraws. page, isLastPage and agents are shared between the UI thread and the network
 * callback.
 */
package ai.cyvato.si_script.ui.activity.invite

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.AgentInfoBean
import ai.cyvato.si_script.bean.invite.InviteListBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.ui.callback.NetFailToaster
import app.invite.proxy.listener.InviteListLoadListener
import app.invite.ui.InviteAdapter
import com.alibaba.fastjson.JSONObject

/**
 * 邀请列表页面
 */
class NewInviteListActivity : BaseActivity() {

    private var adapter: InviteAdapter? = null
    /**
     * Number of pages already appended; it is reset to 0 before a fresh load, so the next
     * successful reply clears agents first.
     */
    private var page = 0
    var isLastPage = false
    var mTotalSize: Int = 0
    /**
     * Page size sent with each request; a reply with fewer records than this marks the last page.
     */
    var mSize = 10
    /**
     * Loaded records, guarded by synchronized(agents) because the callback writes the list while
     * refreshUi reads it.
     */
    val agents = ArrayList<AgentInfoBean>()
    private var isInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_invite_list)
        isInit = true
    }

    override fun onResume() {
        super.onResume()
        // Setup runs only on the first resume after onCreate, so coming back to the screen does
        // not rebind or reload.
        if (isInit) {
            //标题
            val layoutTitle: GeneralTitleLayout = findViewById(R.id.layout_title)
            layoutTitle.setClickListener { finish() }
            //数据加载
            adapter = InviteAdapter(InviteListLoadListener(this))
            val rv: RecyclerView = findViewById(R.id.rv)
            rv.adapter = adapter
            //下拉刷新
            val srl: SwipeRefreshLayout = findViewById(R.id.srl)
            // A pull resets paging and asks for the first page again with index -1, which matches
            // an empty list once it has been cleared.
            srl.setOnRefreshListener {
                isLastPage = false
                page = 0
                loadPage(-1)
            }
            isLastPage = false
            page = 0
            loadPage(-1)
            isInit = false
        }
    }

    /**
     * 获取页面数据
     */
    fun loadPage(index: Int) {
        val data = JSONObject()
        // The server is sent page + 1, so a page value of 0 requests page 1.
        data["page"] = page + 1
        data["size"] = mSize
        ApiClient.getInstance().postJson(
            "https://service.example/kb-sys-api/customer/invitation/listByPage",
            data.toJSONString(), InviteListCallback(index), -1
        )
    }

    private fun refreshUi() {
        // Copies under the lock so the adapter gets a stable list even while a callback is
        // appending.
        val snapshot = synchronized(agents) { ArrayList(agents) }
        if (snapshot.size > 0) {
            adapter?.let {
                it.agents.clear()
                it.agents.addAll(snapshot)
            }
            adapter?.notifyDataSetChanged()
            //隐藏空状态
            findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
        } else {
            // On an empty snapshot the adapter keeps its previous items; only the empty view is
            // shown.
            findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
        }
        //设置邀请数量
        val numTip = getString(R.string.tv_invite_num, " ${mTotalSize} ")
        val spannableString = SpannableString(numTip)
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.button_select))
        val styleSpan = StyleSpan(Typeface.BOLD)
        // Colours and bolds the text from offset 5 for as many characters as mTotalSize has
        // digits; for 123 that is offsets 5 to 8.
        spannableString.setSpan(
            colorSpan,
            5,
            5 + mTotalSize.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            styleSpan,
            5,
            5 + mTotalSize.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_invite_num).text = spannableString
    }

    /**
     * 获取邀请列表数据的回调
     */
    inner class InviteListCallback(private val index: Int) : ApiCallback() {
        override fun onFailure(msg: String?) {
            runOnUiThread(NetFailToaster(this))
            runOnUiThread {
                refreshUi()
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
            }
        }

        override fun onSuccess(body: JSONObject?) {
            if (body != null) {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(body.get("code"))
                val msg = body.getString("msg")
                // Records are parsed only when code is 0 and data is present; otherwise the server
                // msg is shown as a toast.
                if (code != null && code.toInt() == 0 && body.getString("data") != null) {
                    val inviteListBean = com.alibaba.fastjson.JSON.parseObject(body.getString("data"), InviteListBean::class.java)
                    inviteListBean.totalRecord?.let {
                        mTotalSize = it.toInt()
                    }
                    inviteListBean.records?.let {
                        val list = it
                        synchronized(agents) {
                            // On the first page the old records are dropped before the index
                            // check, so the check sees a size of 0 and accepts index -1.
                            if (page == 0) {
                                agents.clear()
                            }
                            // only append when the request matches the current end of the list
                            if (index == agents.size - 1) {
                                agents.addAll(list)
                                // With mSize 10, a reply of 7 records sets isLastPage; page
                                // advances only when the records were appended.
                                isLastPage = list.size < mSize
                                page++
                            }
                        }
                    }
                } else {
                    runOnUiThread {
                        app.media.MediaUtil.showToast(msg)
                    }
                }
            }
            // Runs even when body is null or code is non-zero, so the list and empty view are
            // redrawn and the refresh spinner stops.
            runOnUiThread {
                refreshUi()
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
            }
        }
    }
}

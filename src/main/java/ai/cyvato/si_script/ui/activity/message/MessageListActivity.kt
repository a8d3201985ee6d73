/*
 * Shows the user's private messages as a paged list with pull-to-refresh, a mark-all-read action
 * and a dialog for a single message. onResume sets up the views once and requests the first page.
 * loadMessages sends a JSON request, and MessageListCallback parses the reply. The callback then
 * posts runnables onto the title view, so the list, empty and no-network states change on the main
 * thread. The refresh handler and those runnables share page, hasMore and messages, and every
 * access to messages holds lock.
 */
package ai.cyvato.si_script.ui.activity.message

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.message.MessageListBean
import ai.cyvato.si_script.bean.message.MessageListItemBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.ui.callback.NetFailToaster
import app.message.listener.MarkAllReadCallback
import app.message.listener.DialogDismissListener as MessageDialogListener
import app.message.listener.MessageListClickListener
import app.message.listener.MarkOneReadCallback as SaveMessageRecordCallback
import app.message.ui.MessageListAdapter
import app.dialog.ErrorDialogHelper
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils

class MessageListActivity : BaseActivity() {
    var mMessageDialog: ErrorDialogHelper? = null

    /**
     * Counts the pages already appended. Each request asks for page + 1, and when page is 0 the
     * next PageLoadRunnable clears the list before adding.
     */
    var page = 0
    var hasMore = false
    /**
     * Set in onCreate and cleared at the end of the first onResume, so listeners and the adapter
     * are attached once and later resumes do not reload.
     */
    var needsViewInit = true
    val pageSize = 50
    var mMsgAdapter: MessageListAdapter? = null
    /**
     * The master copy of the loaded items; the adapter's own list is refilled from it after each
     * page.
     */
    val messages = ArrayList<MessageListItemBean>()
    val lock = Object()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (SiScript.isDarkTheme()) R.style.AppTheme_Main_DARK else R.style.AppTheme_Main_LIGHT)
        setContentView(R.layout.activity_message_list)
        needsViewInit = true
    }

    override fun onResume() {
        super.onResume()
        if (needsViewInit) {
            findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener {
                finish()
            }

            // Resetting page to 0 makes the next successful load replace the list instead of
            // appending to it.
            findViewById<SwipeRefreshLayout>(R.id.srl_msg).setOnRefreshListener {
                hasMore = false
                page = 0
                loadMessages(-1)
            }

            findViewById<TextView>(R.id.tv_read_all)
                .setOnClickListener { v ->
                    if (TouchUtil.isFastClick() && v.id == R.id.tv_read_all) {
                        ApiClient.getInstance().get(
                            "https://service.example/message-api/message/modifyAllMessageRead?" +
                                    "publishChannel=2&" +
                                    "userId=${MediaUtil.getUserInfo().userId}",
                            MarkAllReadCallback(this@MessageListActivity)
                        )
                    }
                }

            mMsgAdapter = MessageListAdapter(mContext, MessageListClickListener(this))
            findViewById<RecyclerView>(R.id.rv_msg)
                .setAdapter(mMsgAdapter)

            // Same reset as a refresh, so the first page lands in an empty list.
            hasMore = false
            page = 0

            // Position -1 matches an empty list, because messages.size - 1 is -1 when there are no
            // items.
            loadMessages(-1)

            needsViewInit = false
        }
    }

    fun showUnReadMsg(bean: MessageListItemBean) {
        // The dialog is created on first use and then reused: it is dismissed, refilled with this
        // bean and shown again at the end.
        if (mMessageDialog == null) {
            mMessageDialog = ErrorDialogHelper(mContext, MessageDialogListener(this), false)
        }
        mMessageDialog?.dismiss()
        mMessageDialog?.let {
            it.title = bean.title
            it.message = bean.content
            it.confirmText = getString(R.string.tv_know)
            it.time = bean.publishTime
        }
        // Only unread items (readFlag 0) send saveMessageRecord with a one-element id array. The
        // dialog is shown either way.
        if (bean.readFlag == 0) {
            ApiClient.getInstance().postJson(
                "https://api.example/message-api/message/saveMessageRecord",
                JSONObject().apply {
                    this["messageIds"] = arrayOf(bean.id)
                    this["userId"] = MediaUtil.getUserInfo().userId
                }.toJSONString(),
                SaveMessageRecordCallback(this, bean), -1
            )
        }
        mMessageDialog?.show()
    }

    /**
     * Position is the index the caller treats as the list's last item; the callback appends the
     * returned page only if it still is.
     */
    fun loadMessages(position: Int) {
        ApiClient.getInstance().postJson(
            "https://service.example/message-api/message/listMessagePrivate",
            JSONObject().apply {
                this["page"] = page + 1
                this["size"] = pageSize
                this["userId"] = MediaUtil.getUserInfo().userId
                this["publishChannel"] = 2
            }.toJSONString(),
            MessageListCallback(position), -1
        )
    }

    /**
     * Every UI change goes through View.post on the title view, which queues the work on the main
     * thread in posting order.
     */
    inner class MessageListCallback(
        private val position: Int
    ) : ApiCallback() {
        override fun onFailure(errMsg: String?) {
            runOnUiThread(NetFailToaster(this))
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                ?.post(EmptyStateRunnable())
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                val code = TypeUtils.castToInt(rst.get("code"))
                val msg = rst.getString("message")
                // Only a code of 0 counts as success. Any other value, including a missing code,
                // posts StatusRunnable(0) to toast the server message.
                if (code != null && code.toInt() == 0) {
                    val data = JSON.parseObject(
                        rst.getString("data"),
                        MessageListBean::class.java
                    )
                    Log.d(TAG, "page=$page,size=${data.records.size}")
                    data.records?.let { records ->
                        findViewById<GeneralTitleLayout>(R.id.layout_title)
                            ?.post(PageLoadRunnable(records))
                    }
                } else {
                    findViewById<GeneralTitleLayout>(R.id.layout_title)
                        ?.post(StatusRunnable(0, msg))
                }
            } catch (e: Exception) {
                // A parse failure is handled like a network failure, through EmptyStateRunnable.
                Log.e(TAG, "message list parse failed", e)
                findViewById<GeneralTitleLayout>(R.id.layout_title)
                    ?.post(EmptyStateRunnable())
            } finally {
                // Always queued after any runnable posted above, so the refresh spinner stops once
                // the list has been updated.
                findViewById<GeneralTitleLayout>(R.id.layout_title)
                    ?.post(StatusRunnable(1, this))
            }
        }

        inner class PageLoadRunnable(
            private val records: List<MessageListItemBean>
        ) : Runnable {
            override fun run() {
                synchronized(lock) {
                    // Worked example: on refresh, page is 0, so the list is cleared. Its size is
                    // then 0, and 0 - 1 = -1 equals the position passed, so 50 records are
                    // appended and page becomes 1. A later request appends only if it was made
                    // with position 49.
                    if (page == 0)
                        messages.clear()
                    // Only append when the request was made for the current end of the list
                    if (position == messages.size - 1) {
                        page++
                        hasMore = records.size < pageSize
                        messages.addAll(records)
                        // The adapter's list is replaced with a full copy of messages before
                        // notifyDataSetChanged redraws it.
                        mMsgAdapter?.let {
                            it.messages.clear()
                            it.messages.addAll(messages)
                        }
                        mMsgAdapter?.notifyDataSetChanged()
                        // An empty result shows the empty layout and hides the list; a successful
                        // load always hides the no-network layout.
                        findViewById<LinearLayout>(R.id.layout_empty).visibility =
                            if (messages.size == 0) View.VISIBLE else View.GONE
                        findViewById<RecyclerView>(R.id.rv_msg).visibility =
                            if (messages.size == 0) View.GONE else View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_no_network).visibility =
                            View.GONE
                    }
                }
            }
        }

        inner class StatusRunnable(
            private val status: Int,
            private val data: Any?
        ) : Runnable {
            override fun run() {
                // Status 0 toasts data as a String and status 1 stops the refresh spinner; any
                // other status does nothing.
                when (status) {
                    0 -> {
                        MediaUtil.showToast(data as String?)
                    }
                    1 -> {
                        findViewById<SwipeRefreshLayout>(R.id.srl_msg).isRefreshing = false
                    }
                }
            }
        }

        /**
         * Keeps items already loaded on screen and shows the no-network layout only when nothing
         * has been loaded yet.
         */
        inner class EmptyStateRunnable : Runnable {
            override fun run() {
                findViewById<SwipeRefreshLayout>(R.id.srl_msg).isRefreshing = false
                findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                synchronized(lock) {
                    findViewById<RecyclerView>(R.id.rv_msg).visibility =
                        if (messages.size == 0) View.GONE else View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_no_network).visibility =
                        if (messages.size == 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
}

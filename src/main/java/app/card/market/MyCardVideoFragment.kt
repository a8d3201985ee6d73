/*
 * Shows the user's card videos as a paged list with swipe-to-refresh, multi-select and per-video
 * download or quick-share actions. On the first resume it builds the adapter, wires the refresh
 * gesture, creates the manager used by the action listeners and registers for change
 * notifications. It then loads page one through reload. Each page request goes through loadMore,
 * and ListCallback merges the reply into videoList and the adapter. That callback also switches
 * between the list, empty and network-error layouts. Every UI update from a response is routed
 * through runOnUiThreadIfAdded, so a fragment that is detached or has no view skips it.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoListBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.PriteRixManager
import app.callback.HttpClient
import app.callback.QuickShareListener
import app.callback.VideoExportListener
import app.callback2.Callback
import app.card.adapter.VideoCardAdapter
import app.carousel.BaseFragment
import app.home.ui.CreateFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

class MyCardVideoFragment : BaseFragment() {
    private var rootView: View? = null
    /**
     * Set when the last page returned fewer than pageSize records, and cleared again by reload.
     */
    var noMoreData = false
    @JvmField var cardAdapter: VideoCardAdapter? = null
    /**
     * Counts the pages already merged into videoList, so the next request asks for page + 1.
     */
    private var page = 0
    @JvmField var multiSelect = false
    @JvmField var presenter: PriteRixManager? = null
    var currentVideo: PriteRixVideoBean? = null // 权限回调时用
    /**
     * Set when a change notification arrives while the fragment is not resumed, and consumed on
     * the next onResume.
     */
    private var pendingRefresh = false // 首次加载后接收到刷新通知
    private var firstResume = true // 标记首次加载
    /**
     * Holds every record loaded so far across pages, and the adapter's list is rebuilt from it
     * after each merge.
     */
    val videoList: MutableList<PriteRixVideoBean> = ArrayList()
    var pageSize = 10
    private val lock = Any()

    /**
     * Requires currentVideo to be set before the permission request; nothing happens if it or its
     * URL is null, or if presenter is null.
     */
    override fun onPermissionResult(isGranted: Boolean, requestCode: Int) {
        if (isGranted) {
            if (requestCode == 0) { // 下载视频到缓存目录
                if (currentVideo != null && currentVideo!!.videoUrl != null) {
                    if (presenter != null) {
                        val path = currentVideo!!.videoUrl!!
                        // The URL text from its first slash onward is appended to the cache
                        // directory, so the cached file path follows the URL's path.
                        val subPath = path.substring(path.indexOf("/"))
                        val localPath = presenter!!.context!!.cacheDir.absolutePath + subPath

                        val bean = BatchOssOptBean().apply {
                            mShowDialog = true
                            mCenterTitle = presenter!!.context!!.getString(R.string.tv_downloading)
                            mCenterContent = presenter!!.context!!.getString(R.string.tip_download)
                            mErrorTitle = presenter!!.context!!.getString(R.string.tv_recording_back_title)
                            mErrorContent = presenter!!.context!!.getString(R.string.tv_download_fail)
                            mErrorBtnStr = presenter!!.context!!.getString(R.string.tv_i_see)
                            mDownloadUrls = listOf(currentVideo!!.videoUrl!!)
                            mLocalPaths = listOf(localPath)
                        }

                        // The listener receives the same localPath as the download, so both refer
                        // to the same cached file.
                        SiScript.instance.startBatchDownload(
                            presenter!!.context,
                            VideoExportListener(presenter!!.context, presenter!!.handler, localPath),
                            bean
                        )

                    }
                }
            } else if (requestCode == 1) { // 快捷分发
                if (currentVideo != null && currentVideo!!.videoUrl != null) {
                    if (presenter != null) {
                        presenter!!.quickShareDialog = QuickShareVideoDialog(presenter!!.context, QuickShareListener(presenter!!, mContext as Activity, currentVideo!!.videoUrl!!))
                        presenter!!.quickShareDialog!!.shareId = currentVideo!!.videoUrl
                        // The dialog is rebuilt on every grant, but show is skipped if the new
                        // dialog is already visible.
                        if (!presenter!!.quickShareDialog!!.isShowing) presenter!!.quickShareDialog!!.show()
                    }
                }
            }
        } else {
            MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
        }
    }

    /**
     * Sends the current selection to a parent CreateFragment; null is passed to clear it.
     */
    fun passToParent(mySelectVideos: List<PriteRixVideoBean>?) {
        val parentFragment = parentFragment
        if (parentFragment is CreateFragment) {
            parentFragment.updateEnableState(mySelectVideos)
        }
    }

    /**
     * The posi argument is the list index the response must match; reload passes -1 for a fresh
     * load from an empty list.
     */
    fun loadMore(posi: Int) {
        Log.d(tag, "moreData")
        val reqData = JSONObject().apply {
            // Page numbers sent to the server start at 1, so with page 0 this requests the first
            // page.
            put("page", page + 1)
            put("size", pageSize)
            put("userId", MediaUtil.getUserInfo().userId)
            put("asc", false)
            put("orderBy", "update_time")
            put("sign", "priteRix")
        }
        HttpClient.getInstance().postJson("https://app.example/prompter-manager/card/listVideo", reqData.toJSONString(), ListCallback(posi), 15000)
    }

    /**
     * Starts over from page one, with noMoreData cleared and the spinner shown until ListCallback
     * stops it.
     */
    fun reload() {
        // 重置page
        noMoreData = false
        page = 0
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = true
        loadMore(-1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themeInflater = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        rootView = themeInflater.inflate(R.layout.fragment_my_card_video, container, false)
        // Set again here so a recreated view repeats the setup done in onResume.
        firstResume = true

        val reqData = JSONObject().apply {
            put("page", page + 1)
            put("size", pageSize)
            put("userId", MediaUtil.getUserInfo().userId)
            put("asc", false)
            put("orderBy", "update_time")
            put("sign", "priteRix")
        }
        // This request uses CardListCallback, which only reports the total to the parent; the list
        // itself is filled by reload in onResume.
        HttpClient.getInstance().postJson("https://app.example/prompter-manager/card/listVideo", reqData.toJSONString(), CardListCallback(this@MyCardVideoFragment), -1)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hashCode key as the addNotify call in onResume.
        SiScript.removeNotify(this.hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The adapter must exist before reload runs, because ListCallback copies records into
        // cardAdapter.videos.
        if (firstResume) {
            initDataStore()

            //手动刷新
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).setOnRefreshListener { reload() }
            cardAdapter = VideoCardAdapter(mContext, CardVideoActionListener(this))
            requireView().findViewById<RecyclerView>(R.id.rv_card).adapter = cardAdapter
            reload()
            // The view may not be attached to a window yet, so a main thread handler is used.
            presenter = PriteRixManager(Handler(Looper.getMainLooper()), mContext, CardVideoPermissionListener(this@MyCardVideoFragment))

            // The notification is keyed by this fragment's hashCode so onDestroy can remove the
            // same entry.
            SiScript.addNotify(this.hashCode(),
                NotifyBean(requireView().findViewById<RecyclerView>(R.id.rv_card), NotifyEnum.DIGITAL_CARD_VIDEO, object : Callback {
                    override fun call(vararg objs: Any) {
                        // A refresh that arrives in the background is deferred, so the list
                        // reloads only while it is visible.
                        if (isResumed) {
                            refreshFromTop()
                        } else {
                            pendingRefresh = true
                        }
                    }

                })
            )

            firstResume = false
        } else if (pendingRefresh) {
            refreshFromTop()
            pendingRefresh = false
        }
    }

    /**
     * Scrolls to the top before reloading, so the user sees the first page that replaces the list.
     */
    fun refreshFromTop() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = true

        requireView().findViewById<RecyclerView>(R.id.rv_card).scrollToPosition(DEFAULT_POSITION)
        reload()
    }

    /**
     * Turning selection mode on or off always empties the previous selection.
     */
    fun setMultiSelect(select: Boolean) {
        // If the mode is unchanged, the adapter is only redrawn and the selection is kept.
        if (multiSelect == select) {
            cardAdapter?.notifyDataSetChanged()
            return
        }
        multiSelect = select

        cardAdapter?.selectionMode = select

        cardAdapter?.selectedVideos?.clear()
        cardAdapter?.notifyDataSetChanged()

    }

    /**
     * Handles the replies to loadMore; position is the index the reply must follow to be merged.
     */
    private inner class ListCallback(private val position: Int) : ResponseHandler() {
        /**
         * After a failure, the error layout is shown only when nothing has loaded yet; otherwise
         * the existing list stays visible.
         */
        override fun onFailure(response: String) {
            super.onFailure(response)
            runOnUiThreadIfAdded(this@MyCardVideoFragment) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
                requireView().findViewById<LinearLayout>(R.id.layout_empty).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<LinearLayout>(R.id.layout_net_err).apply {
                    visibility = if (videoList.size == 0) View.VISIBLE else View.GONE
                }
                requireView().findViewById<RecyclerView>(R.id.rv_card).apply {
                    visibility = if (videoList.size == 0) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Merges one page into videoList, then syncs the adapter and the visible layouts.
         */
        @SuppressLint("SimpleDateFormat")
        override fun onSuccess(rst: JSONObject) {
            try {
                val status = JsonUtil.toInteger(rst["code"])
                val message = rst.getString("message")
                if ((status == 0 || 200 == status) && rst.getString("data") != null) {
                    runOnUiThreadIfAdded(this@MyCardVideoFragment) {
                        val dataBean: PriteRixVideoListBean = JsonParser.parseObject(rst.getString("data"), PriteRixVideoListBean::class.java)
                        val records = dataBean.records
                        if (records == null) return@runOnUiThreadIfAdded
                        // Reading page, trimming the list, checking the position and incrementing
                        // the page happen under one lock.
                        synchronized(lock) {
                            // On a reload page is 0, so old records are dropped before the first
                            // page is merged.
                            if (page == 0) {
                                videoList.clear()
                            }

                            // A reply is merged only if it follows the current last item. After a
                            // reload the list is empty, so -1 equals size - 1. With 10 items
                            // loaded, only posi 9 matches.
                            if (position == videoList.size - 1) {
                                // For example, 7 records with pageSize 10 marks the end of the
                                // data.
                                noMoreData = records.size < pageSize
                                page++
                                videoList.addAll(records)

                                // The adapter's own list is replaced with a full copy of videoList
                                // rather than appended to.
                                cardAdapter?.videos?.apply {
                                    clear()
                                    addAll(videoList)
                                }
                                // Any selection is dropped because the list it referred to has
                                // changed, and the parent is told to clear its state.
                                if (cardAdapter?.selectionMode == true){
                                    cardAdapter?.selectedVideos?.clear()
                                    passToParent(null)
                                }

                                cardAdapter?.notifyDataSetChanged()

                                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = if (videoList.size == 0) View.VISIBLE else View.GONE
                                requireView().findViewById<RecyclerView>(R.id.rv_card).visibility = if (videoList.size == 0) View.GONE else View.VISIBLE
                                // The parent receives the server total, or the size of this page
                                // when no total is given.
                                val parentFragment = parentFragment
                                if (parentFragment is CreateFragment) {
                                    parentFragment.postScrollToLabel(MoreCreateLabelEnum.DIGITAL_CARD, dataBean.totalRecord ?: records.size)
                                }
                            }
                        }
                    }
                } else {
                    runOnUiThreadIfAdded(this@MyCardVideoFragment) { MediaUtil.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs whatever the outcome, so the spinner never stays on after a reply is
                // handled.
                runOnUiThreadIfAdded(this@MyCardVideoFragment) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
                }
            }

        }

        /**
         * Auth and update replies also only stop the spinner here, after the superclass handling.
         */
        override fun onAuthError(message: JSONObject?) {
            super.onAuthError(message)
            runOnUiThreadIfAdded(this@MyCardVideoFragment) { requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false }
        }

        override fun onUpdateRequired(response: JSONObject?) {
            super.onUpdateRequired(response)
            runOnUiThreadIfAdded(this@MyCardVideoFragment) { requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false }
        }

    }

    companion object {
        /**
         * List position that refreshFromTop scrolls to before reloading.
         */
        const val DEFAULT_POSITION = 0
        /**
         * The action is dropped when the fragment is not added at the time of this call, or has
         * no view when it runs.
         */
        fun runOnUiThreadIfAdded(fragment: MyCardVideoFragment, action: Runnable) {
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread { if (fragment.view != null) action.run() }
            }
        }
    }
}

/*
 * Shows the signed-in user's videos in a swipe-to-refresh list, loaded page by page from a list
 * endpoint, newest update first. onCreateView fires a one-off request whose TotalRecordCallback
 * only reports the total record count to a CreateVideoFragment parent. The first onResume after a
 * view is created wires the refresh listener, adapter, download/share helper and change
 * notification, then refreshList starts the paged load through loadVideos and ListCallback.
 * ListCallback merges each page into videoList under lock and mirrors it into the adapter.
 * onPermissionResult uses the granted permission to download or share currentVideo through
 * videoHelper.
 */
package app.card.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoListBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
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
import app.callback.HttpClient as ApiClient
import app.callback.DigitalVideoManager
import app.callback.QuickShareCallback
import app.callback.VideoExportListener
import app.callback2.Callback
import app.priterix.ui.VideoAdapter
import app.carousel.BaseFragment
import app.digital.video.handlers.CreateVideoFragment
import app.media.MediaUtil
import app.json.JsonParser
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

/**
 * Page state lives in pageIndex, videoList and noMoreData, and ListCallback updates it.
 */
class VideoModelFragment2 : BaseFragment() {

    var rootView: View? = null

    var adapter: VideoAdapter? = null

    var videoHelper: DigitalVideoManager? = null

    /**
     * The video acted on by onPermissionResult. This file only reads it and never sets it.
     */
    var currentVideo: PriteRixVideoBean? = null

    /**
     * When true, the next onResume performs the one-time wiring. onCreateView sets it again so
     * that each new view is wired once.
     */
    private var needsSetup = true
    /**
     * Number of pages already merged into videoList. Requests ask for pageIndex + 1, so the first
     * request is page 1.
     */
    private var pageIndex = 0

    val pageSize = 10
    val videoList = ArrayList<PriteRixVideoBean>()

    /**
     * Set when the last page returned fewer than pageSize records. It is reset only by
     * refreshList.
     */
    var noMoreData: Boolean = false

    /**
     * Set by the change notification while the fragment is not resumed, so that onResume refreshes
     * later instead of updating a hidden list.
     */
    private var pendingRefresh = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val themedInflater = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        // Views are looked up on rootView and requireView later, so every later step needs this
        // layout to have been inflated.
        rootView = themedInflater.inflate(R.layout.fragment_video_by_video_model, container, false)
        needsSetup = true

        // Same query as loadVideos, but the response goes to TotalRecordCallback, which only
        // passes totalRecord to the parent and never fills the list.
        val params = JSONObject()
        params["page"] = pageIndex + 1
        params["size"] = pageSize
        params["userId"] = MediaUtil.getUserInfo().userId
        params["asc"] = false
        params["orderBy"] = "update_time"
        params["sign"] = "digitalTheme"

        ApiClient.getInstance().postJson(
            "https://service.example/prompter-manager/card/listVideo",
            params.toJSONString(),
            TotalRecordCallback(this),
            -1
        )

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hashCode() key as addNotify in onResume, so the callback registered there
        // is removed here.
        SiScript.removeNotify(hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsSetup) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video)
                .setOnRefreshListener(this::refreshList)

            // The adapter is created here and not in onCreateView, so adapter stays null until the
            // first resume. ListCallback skips the adapter update while it is null.
            val adapter = VideoAdapter(mContext, CardVideoStatusHandler(this))
            this.adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.rv_video).adapter = adapter

            // The first load starts before videoHelper exists. Download and share depend only on
            // videoHelper, not on this load.
            refreshList()

            // The view may not be attached to a window yet, so a main thread handler is used.
            videoHelper = DigitalVideoManager(
                Handler(Looper.getMainLooper()),
                mContext,
                StoragePermissionHandler(this)
            )

            // The notification is tied to the RecyclerView of the current view, and this branch
            // runs again for each newly created view.
            val notifyBean = NotifyBean(requireView().findViewById<RecyclerView>(R.id.rv_video), NotifyEnum.VIDEO_MODEL_VIDEO,
                object : Callback {
                    override fun call(vararg args: Any?) {
                        // refresh now if visible, otherwise on the next resume
                        if (isResumed) {
                            refreshAndScrollTop()
                        } else {
                            pendingRefresh = true
                        }
                    }
                })
            SiScript.addNotify(hashCode(), notifyBean)
            needsSetup = false
        } else if (pendingRefresh) {
            refreshAndScrollTop()
            pendingRefresh = false
        }
    }

    /**
     * The index is the last position the caller expects in videoList. The page itself comes from
     * pageIndex, not from index. ListCallback applies the response only if index still equals
     * videoList.size - 1.
     */
    fun loadVideos(index: Int) {
        Log.d(tag, "moreData")

        val params = JSONObject()
        params["page"] = pageIndex + 1
        params["size"] = pageSize
        params["userId"] = MediaUtil.getUserInfo().userId
        params["asc"] = false
        params["orderBy"] = "update_time"
        params["sign"] = "digitalTheme"

        ApiClient.getInstance().postJson(
            "https://service.example/prompter-manager/card/listVideo",
            params.toJSONString(),
            ListCallback(index),
            15000
        )
    }

    /**
     * Starts again from page 1. After the page-0 clear in ListCallback, videoList is empty, so its
     * size - 1 is -1. Passing -1 therefore makes the refresh response pass the index check.
     */
    fun refreshList() {
        noMoreData = false
        pageIndex = 0
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video)
        swipeRefresh.isRefreshing = true
        loadVideos(-1)
    }

    /**
     * Scrolls before refreshing so the new first page is seen from the top. refreshList sets
     * isRefreshing again, which is harmless.
     */
    fun refreshAndScrollTop() {
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video)
        swipeRefresh.isRefreshing = true
        requireView().findViewById<RecyclerView>(R.id.rv_video).scrollToPosition(0)
        refreshList()
    }

    override fun onPermissionResult(isAllGranted: Boolean, requestCode: Int) {
        if (isAllGranted) {
            // request code 0 downloads the current video, 1 shares it
            if (requestCode == 0) {
                val video = currentVideo
                if (video != null) {
                    val videoUrl = video.videoUrl
                    if (videoUrl != null) {
                        videoHelper?.let { manager ->
                            val fileName =
                                videoUrl.substring(videoUrl.lastIndexOf("/"))
                            val filePath = "${manager.context.cacheDir.absolutePath}${fileName}"
                            val bean = BatchOssOptBean()
                            bean.mShowDialog = true
                            bean.mCenterTitle = manager.context.getString(R.string.tv_downloading)
                            bean.mCenterContent = manager.context.getString(R.string.tip_download)
                            bean.mErrorTitle =
                                manager.context.getString(R.string.tv_recording_back_title)
                            bean.mErrorContent = manager.context.getString(R.string.tv_download_fail)
                            bean.mErrorBtnStr = manager.context.getString(R.string.tv_i_see)
                            // One URL and one local path, matched by position in the two lists.
                            bean.mDownloadUrls = listOf(videoUrl)
                            bean.mLocalPaths = listOf(filePath)
                            SiScript.instance.startBatchDownload(
                                manager.context,
                                VideoExportListener(manager.context, manager.handler, filePath),
                                bean
                            )
                        }
                    }
                }
            } else if (1 == requestCode) {
                val video = currentVideo
                if (video != null) {
                    video.videoUrl?.let { videoUrl ->
                        videoHelper?.let { manager ->
                            val shareActivity = mContext as Activity
                            val dialog = QuickShareVideoDialog(
                                manager.context,
                                QuickShareCallback(manager, shareActivity, videoUrl)
                            )
                            // The dialog is stored on the manager before it is shown, presumably
                            // so QuickShareCallback, which holds the manager, can reach it.
                            manager.quickShareDialog = dialog
                            dialog.shareId = videoUrl
                            if (!dialog.isShowing()) {
                                manager.quickShareDialog?.show()
                            }
                        }
                    }
                }
            }
        } else {
            MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
        }
    }

    /**
     * Handles a page response for the position given by index. All view work runs through
     * runIfAdded, so responses after detach or view destruction are dropped.
     */
    inner class ListCallback(private val index: Int) : ResponseHandler() {

        @SuppressLint("SimpleDateFormat")
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = JsonUtil.toInteger(rst["code"])
                val message = rst.getString("message")
                // Accepts either 0 or 200 as success, and only when data is present. Any other
                // response shows the server message as a toast.
                if ((code != null && code == 0 || code != null && 200 == code) && rst.getString("data") != null) {
                    runIfAdded(this@VideoModelFragment2) {
                        val videoListBean = JsonParser.parseObject(
                            rst.getString("data"),
                            PriteRixVideoListBean::class.java
                        )

                        val fragment = parentFragment
                        if (fragment is CreateVideoFragment) {
                            // The parent is updated on every page, so a load-more also refreshes
                            // the total count shown by the parent.
                            fragment.categoryOffset = videoListBean.totalRecord ?: 0
                            if (-1 != fragment.pageOffset) {
                                fragment.notifyParentTab()
                            }
                        }

                        val list = videoListBean.records
                        list?.let { records ->
                            synchronized(lock) {
                                // The list is cleared whenever pageIndex is 0, before the index
                                // check. A response that then fails the check leaves videoList
                                // empty and the adapter unchanged.
                                if (pageIndex == 0) {
                                    videoList.clear()
                                }

                                // only append when the request matches the current end of the list
                                if (index == videoList.size - 1) {
                                    // For example, 7 records with a pageSize of 10 marks the end.
                                    // A full page of exactly 10 leaves it false until an empty or
                                    // short page arrives.
                                    noMoreData = records.size < pageSize
                                    pageIndex++
                                    videoList.addAll(records)

                                    adapter?.let { videoAdapter ->
                                        videoAdapter.videos.clear()
                                        videoAdapter.videos.addAll(videoList)
                                    }
                                    adapter?.notifyDataSetChanged()

                                    requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                                        View.GONE
                                    // The empty state and the list are mutually exclusive, and a
                                    // successful page always hides the network error layout.
                                    requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility =
                                        if (videoList.size == 0) View.VISIBLE else View.GONE
                                    requireView().findViewById<RecyclerView>(R.id.rv_video).visibility =
                                        if (videoList.size == 0) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    }
                } else {
                    runIfAdded(this@VideoModelFragment2) {
                        MediaUtil.showToast(message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                // Stops the spinner on every outcome of onSuccess, including parse exceptions and
                // rejected codes.
                runIfAdded(this@VideoModelFragment2) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video).isRefreshing =
                        false
                }
            }
        }

        override fun onFailure(returnMsg: String?) {
            super.onFailure(returnMsg)
            runIfAdded(this@VideoModelFragment2) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video).isRefreshing = false

                requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                // Shows the network error layout only when nothing is loaded yet. Otherwise the
                // already loaded videos stay visible.
                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                    if (videoList.size == 0) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_video).visibility =
                    if (videoList.size == 0) View.GONE else View.VISIBLE
            }
        }

        override fun onAuthError(json: JSONObject?) {
            // The base handler ignores the response once the fragment is detached.
            super.onAuthError(json)
            runIfAdded(this@VideoModelFragment2) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video).isRefreshing = false
            }
        }

        override fun onUpdateRequired(json: JSONObject?) {
            super.onUpdateRequired(json)

            runIfAdded(this@VideoModelFragment2) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_video).isRefreshing = false
            }
        }
    }

    /**
     * Gets the fragment passed in explicitly and uses it for runIfAdded and parentFragment. It
     * never touches the list, the spinner or the error layouts.
     */
    inner class TotalRecordCallback(private val videoFragment: VideoModelFragment2) : ResponseHandler() {
        @SuppressLint("SimpleDateFormat")
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = JsonUtil.toInteger(rst["code"])
                rst.getString("message")
                if (code != null && code == 0 || code != null && 200 == code) {
                    if (rst.getString("data") != null) {
                        runIfAdded(videoFragment) {
                            val videoListBean = JsonParser.parseObject(
                                rst.getString("data"),
                                PriteRixVideoListBean::class.java
                            )

                            val fragment = videoFragment.parentFragment
                            if (fragment is CreateVideoFragment) {
                                // A missing totalRecord is reported as 0.
                                fragment.categoryOffset = videoListBean.totalRecord ?: 0

                                if (-1 != fragment.pageOffset) {
                                    fragment.notifyParentTab()
                                }
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * isAdded is checked when the runnable is posted, and the view again when it runs on the UI
         * thread. Responses arriving after detach are ignored.
         */
        fun runIfAdded(fragment: VideoModelFragment2, runnable: Runnable) {
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread { if (fragment.view != null) runnable.run() }
            }
        }
    }

    /**
     * Only ListCallback takes this lock, around the clear, the index check, the append and the
     * adapter copy, so those steps run as one unit.
     */
    private val lock: Any = Any()
}
